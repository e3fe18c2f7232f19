/*
 * Holds file search options, and because every field has a default, FileSearchQuery() needs no
 * arguments.
 */
package circlet.client.api

data class FileSearchQuery(
    val pattern: String? = null,

    val matchCase: Boolean = false,

    val matchWords: Boolean = false,

    val matchRegex: Boolean = false,

    val changedLinesOnly: Boolean? = null
)
