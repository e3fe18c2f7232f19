/*
 * Supplies document widgets for the mobile dashboard by creating one DocumentsDashboardWidgetVM
 * per given project, each bound to the caller's lifetime and the workspace client. An empty
 * project list yields no widgets, and the scope argument is not used.
 */
package circlet.kb.mobile

import circlet.client.api.PR_Project
import circlet.mobile.DashboardWidgetProjectsScope
import circlet.mobile.DashboardWidgetProvider
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime

class DocumentsDashboardWidgetProvider : DashboardWidgetProvider {

    override suspend fun provideWidgets(
        scope: DashboardWidgetProjectsScope,
        workspace: Workspace,
        projects: List<PR_Project>,
        lifetime: Lifetime
    ): List<DocumentsDashboardWidgetVM> = projects.map { project ->
        DocumentsDashboardWidgetVM(lifetime, workspace.client, project)
    }
}
