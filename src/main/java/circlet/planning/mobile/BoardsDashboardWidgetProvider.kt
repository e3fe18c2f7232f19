/*
 * Supplies the mobile dashboard with one boards widget view model per call, built from the given
 * lifetime, projects and workspace; the scope argument is not used.
 */
package circlet.planning.mobile

import circlet.client.api.PR_Project
import circlet.mobile.DashboardWidgetProjectsScope
import circlet.mobile.DashboardWidgetProvider
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

class BoardsDashboardWidgetProvider : DashboardWidgetProvider {
    override suspend fun provideWidgets(
        scope: DashboardWidgetProjectsScope,
        workspace: Workspace,
        projects: List<PR_Project>,
        lifetime: Lifetime
    ): List<BoardsDashboardWidgetVM> = listOf(BoardsDashboardWidgetVM(lifetime, projects, workspace))
}
