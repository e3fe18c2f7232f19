package mobile.issues

import circlet.mobile.DashboardWidgetProjectsScope
import circlet.mobile.DashboardWidgetProvider
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

class IssuesSavedSearchesDashboardWidgetProvider : DashboardWidgetProvider {
    /**
     * Always returns exactly one widget and ignores reloads; the widget is scoped to the given
     * lifetime, projects and workspace.
     */
    override suspend fun provideWidgets(
        projects: DashboardWidgetProjectsScope,
        workspace: Workspace,
        reloads: List<DashboardWidgetReloads>,
        lifetime: Lifetime
    ): List<DashboardWidgetVM> =
        listOf(
            IssuesSavedSearchesDashboardWidgetVM(lifetime, projects, workspace)
        )
}
