/*
 * Looks up the saved search's project name, fetching the project when needed.
 */
package mobile.issues

import circlet.platform.client.resolveOrFetch

internal suspend fun IssuesSavedSearchesDashboardWidgetVM.SavedSearchVM.fetchProjectName(): String {
    return savedSearch.projectRef.resolveOrFetch().name
}
