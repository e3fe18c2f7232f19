/*
 * Lists the three kinds of outer row: branches, list and title.
 */
package circlet.android.ui.mr.edit

enum class CodeReviewViewType {
    BRANCHES,
    LIST,
    TITLE
}
