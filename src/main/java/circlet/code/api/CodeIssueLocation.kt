/*
 * Places an issue on a line, where column and length may be null.
 */
package circlet.code.api

data class CodeIssueLocation(
    val line: Int,
    val column: Int?,
    val length: Int?
)
