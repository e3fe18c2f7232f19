/*
 * Quotes a string for the filter query syntax, but only when it contains characters that the
 * syntax treats as separators.
 */
@file:JvmName("FilterQueryKt")

package circlet.client.api

import libraries.klogging.KLoggers

private val logger = KLoggers.logger<FilterQuery>()

/**
 * Commas, colons, ".." and double quotes always force quoting, and a space does only when
 * spaceNeedsQuoting is true; inner double quotes get a backslash, so a"b becomes "a\"b".
 */
fun String.quoteIfNeeded(spaceNeedsQuoting: Boolean = true): String =
    if (!(this.contains(" ") && spaceNeedsQuoting) && !this.contains(",") && !this.contains(":") && !this.contains("..") && !this.contains("\""))
        this
    else
        "\"" + this.replace("\"", "\\\"") + "\""
