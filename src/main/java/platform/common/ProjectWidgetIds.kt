/*
 * Names eight project widgets; only the constant names carry data.
 */
package platform.common

enum class ProjectWidgetIds {
    Checklists,
    CodeIssues,
    CodeReviews,
    Description,
    Documents,
    Members,
    ProjectIssues,
    Repositories,
}
