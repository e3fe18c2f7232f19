/*
 * Enumerates the kinds of sections the code review screen shows.
 */
package circlet.android.ui.mr

internal enum class CodeReviewViewType {
    HEADER, LIST, LIST_WITHOUT_BG, LIST_HEADER, MERGE_BUTTONS, TITLE, MERGE_STATE
}
