/*
 * Lists the two kinds of inner row, profile and commit, that the inner holders draw.
 */
package circlet.android.ui.mr.edit

enum class CodeReviewInnerViewType {
    PROFILE,
    COMMIT
}
