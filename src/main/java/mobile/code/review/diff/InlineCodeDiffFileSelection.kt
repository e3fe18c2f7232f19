/*
 * Describes what is selected in an inline diff file: a diff line range, a range of item lines, one
 * discussion by id, or the whole file.
 */
package mobile.code.review.diff

import circlet.code.review.discussions.SelectedDiffLineRange

sealed class InlineCodeDiffFileSelection {
    data class DiffRange(val linesRange: SelectedDiffLineRange) : InlineCodeDiffFileSelection()
    data class ItemsLinesRange(val linesRange: ClosedRange<Int>) : InlineCodeDiffFileSelection()
    data class Discussion(val discussionId: String) : InlineCodeDiffFileSelection()
    object File : InlineCodeDiffFileSelection()
}
