/*
 * Five issue-filtering origins: project, global, matrix report, time tracking, board.
 */
package circlet.planning.metrics

enum class IssueFilteringOrigin {
    PROJECT_ISSUES,
    GLOBAL_ISSUES,
    MATRIX_REPORT,
    TIME_TRACKING_REPORT,
    BOARD_ISSUES,
}
