/*
 * Holds a selection's first and last line numbers, either of which may be null.
 */
package circlet.code.review.discussions

data class SelectedDiffLineRange(
    val lineNumber: Int?,
    val endLineNumber: Int?
)
