/*
 * Supplies a single status widget for all given projects, passing the scope and workspace client
 * through so that the view model loads and aggregates each project's issue data itself.
 */
package circlet.planning.mobile

import circlet.client.api.PR_Project
import circlet.mobile.DashboardWidgetProjectsScope
import circlet.mobile.DashboardWidgetProvider
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

class IssuesStatusDashboardWidgetProvider : DashboardWidgetProvider {
    override suspend fun provideWidgets(
        scope: DashboardWidgetProjectsScope,
        workspace: Workspace,
        projects: List<PR_Project>,
        lifetime: Lifetime
    ): List<IssuesWithStatusDashboardWidgetVM> {
        return listOf(IssuesWithStatusDashboardWidgetVM(lifetime, projects, scope, workspace.client))
    }
}
