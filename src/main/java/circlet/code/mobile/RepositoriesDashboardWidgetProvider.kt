/*
 * Builds one repositories widget view model for each applicable project, and gives each one its
 * own lifetime derived from the given one. An empty project list yields no widgets.
 */
package circlet.code.mobile

import circlet.client.api.PR_Project
import circlet.mobile.DashboardWidgetProjectsScope
import circlet.mobile.DashboardWidgetProvider
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.makeAsyncNestedOrTerminated

class RepositoriesDashboardWidgetProvider : DashboardWidgetProvider {
    override suspend fun provideWidgets(
        scope: DashboardWidgetProjectsScope,
        workspace: Workspace,
        applicableProjects: List<PR_Project>,
        lifetime: Lifetime
    ): List<RepositoriesDashboardWidgetVM> {
        val inOneProject = applicableProjects.size == 1
        return applicableProjects.map {
            // With one project the suffix is empty. With projects named Alpha and Beta, the
            // widgets get " in Alpha" and " in Beta".
            val projectName = if (inOneProject) "" else " in ${it.name}"
            // Each widget calls makeAsyncNestedOrTerminated separately, so every view model gets
            // its own lifetime instead of sharing `lifetime` directly.
            RepositoriesDashboardWidgetVM(lifetime.makeAsyncNestedOrTerminated(), projectName, it, workspace)
        }
    }
}
