/*
 * Enumerates twelve project navigation entries, DASHBOARD through TABLES, each usable as a
 * ProjectNavigationItemBase.
 */
package circlet.services.projects.navigation

enum class ProjectNavigationItem(
) : ProjectNavigationItemBase {
    DASHBOARD,
    DOCUMENTS,
    HOSTING,
    ISSUES,
    BOARDS,
    REPOS,
    REVIEWS,
    JOBS,
    DEV_ENVIRONMENTS,
    DEPLOYMENTS,
    PACKAGES,
    TABLES
}
