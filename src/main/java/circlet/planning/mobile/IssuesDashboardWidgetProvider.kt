/*
 * Builds one issues dashboard widget view model per project, each fed by that project's
 * quick-filter data loaded under the shared lifetime and mapped into two nullable counts: issues
 * for me that are unresolved, and all unresolved issues.
 */
package circlet.planning.mobile

import circlet.client.api.PR_Project
import circlet.client.api.toProjectIdentifier
import circlet.mobile.DashboardWidgetProjectsScope
import circlet.mobile.DashboardWidgetProvider
import circlet.planning.issues.loadIssueQuickFiltersData
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.lastLoadedOrNull
import runtime.reactive.property.map

class IssuesDashboardWidgetProvider : DashboardWidgetProvider {
    override suspend fun provideWidgets(
        scope: DashboardWidgetProjectsScope,
        workspace: Workspace,
        projects: List<PR_Project>,
        lifetime: Lifetime
    ): List<IssuesDashboardWidgetVM> {
        val vms = mutableListOf<IssuesDashboardWidgetVM>()
        val singleProject = projects.size == 1
        for (project in projects) {
            val projectId = project.toProjectIdentifier()
            val data = lifetime.lastLoadedOrNull(loadIssueQuickFiltersData(lifetime, workspace.client, projectId))
            // With exactly one project the title suffix is empty; with projects named A and B the
            // suffixes are " in A" and " in B".
            val suffix = if (singleProject) "" else " in ${project.name}"
            val vm =
                IssuesDashboardWidgetVM(
                    lifetime,
                    suffix,
                    lifetime.map(data) { it?.forMeAndUnresolved },
                    lifetime.map(data) { it?.unresolved }
                )
            vms.add(vm)
        }
        return vms
    }
}
