/*
 * Holds the sidebar item titles that MainNavigationMetrics.SelectSidebarItem merges into its
 * allowed values. JvmName makes the JVM class MainNavigationMetricsKt rather than the default
 * MainNavigationMetricsKtKt.
 */
@file:JvmName("MainNavigationMetricsKt")

package circlet.platform.metrics.product.events

val personalSidebarItems = listOf(
    "Dashboard",
    "My profile",
    "Calendar",
    "Documents",
    "Checklists",
    "Issues",
    "Reviews",
    "Dev Environments",
    "Locations",
    "Teams",
    "Activity",
    "Public Keys",
    "Tables"
)

val projectSidebarItems = listOf(
    "Dashboard",
    "Documents",
    "Checklists",
    "Hosting",
    "Issues",
    "Issue Boards",
    "Repositories",
    "Code Reviews",
    "Jobs",
    "Dev Environments",
    "Deployments",
    "Packages",
    "Tables",
    "People",
    "Topics",
    "Settings"
)
