package mobile.issues

import circlet.mobile.DashboardWidgetProjectsScope
import circlet.mobile.DashboardWidgetProvider
import circlet.mobile.DashboardWidgetVM
import circlet.client.api.PR_Project
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

class IssuesSavedSearchesDashboardWidgetProvider : DashboardWidgetProvider {
    /**
     * Always returns exactly one widget and ignores the project list; the widget is scoped to the
     * given lifetime, projects scope and workspace.
     */
    override suspend fun provideWidgets(
        projects: DashboardWidgetProjectsScope,
        workspace: Workspace,
        projectList: List<PR_Project>,
        lifetime: Lifetime
    ): List<DashboardWidgetVM> =
        listOf(
            IssuesSavedSearchesDashboardWidgetVM(lifetime, projects, workspace)
        )
}
