/*
 * Contract for widget sources: the factory calls each provider with the chosen scope and the
 * projects already resolved for it, and only when that list is not empty.
 */
package circlet.mobile

import circlet.client.api.PR_Project
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

interface DashboardWidgetProvider {
    /**
     * Provide widgets by given projects scope
     */
    suspend fun provideWidgets(
        scope: DashboardWidgetProjectsScope,
        workspace: Workspace,
        projects: List<PR_Project>,
        lifetime: Lifetime
    ): List<DashboardWidgetVM>
}
