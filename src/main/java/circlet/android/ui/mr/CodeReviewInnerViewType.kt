/*
 * Enumerates the kinds of rows an inner code review list shows.
 */
package circlet.android.ui.mr

internal enum class CodeReviewInnerViewType {
    REVIEWER, ISSUE, EXTERNAL_ISSUE, COLLAPSE_LABEL, SUGGESTED_REVIEWER_HEADER, SUGGESTED_REVIEWER, QUALITY_GATES_HEADER, QUALITY_GATES_RULE
}
