/*
 * Holds a file-private regex that matches one non-word character, for example "-" and "." in
 * "a-b.c".
 */
package circlet.pipelines.api

import kotlin.text.Regex

private val logFileNameRegex: Regex = Regex("[^\\w]")
