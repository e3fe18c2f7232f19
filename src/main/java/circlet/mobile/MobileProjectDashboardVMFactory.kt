/*
 * Builds a dashboard's widgets by first resolving the scope to a list of projects, then asking
 * each provider for its widgets and joining the results in provider order. An empty project list,
 * as with NoProject, yields no widgets and calls no provider.
 */
package circlet.mobile

import circlet.client.api.ProfileIdentifier
import circlet.client.api.impl.projects
import circlet.platform.client.resolveOrFetch
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.awaitFirst

class MobileProjectDashboardVMFactory {
    suspend fun createWidgets(
        scope: DashboardWidgetProjectsScope,
        workspace: Workspace,
        providers: List<DashboardWidgetProvider>,
        lifetime: LifetimeSource
    ): List<DashboardWidgetVM> {
        return when(scope) {
            is DashboardWidgetProjectsScope.Favorites -> {
                // Waits until the starred projects have been loaded before reading, so the value
                // read afterwards has been set.
                workspace.stars.projectsLoaded.awaitFirst(lifetime) { it }
                workspace.stars.projects.value
            }
            is DashboardWidgetProjectsScope.All -> {
                // Each returned entry's project reference is resolved through resolveOrThrow
                // instead of being fetched like the Single and Group references.
                workspace.client.apiService.projects().getProjectsForMe(ProfileIdentifier.Me).map { it.project.resolveOrThrow() }
            }
            is DashboardWidgetProjectsScope.Single -> {
                listOf(scope.projectRef.resolveOrFetch())
            }
            is DashboardWidgetProjectsScope.Group -> {
                // Keeps the order of the references and does not remove duplicates.
                scope.projectsRefs.map { it.resolveOrFetch() }
            }
            is DashboardWidgetProjectsScope.NoProject -> emptyList()
        }.takeIf { it.isNotEmpty() }?.let { projects ->
            providers.flatMap {
                // Every provider gets the same lifetime that was passed in.
                it.provideWidgets(scope, workspace, projects, lifetime)
            }
        } ?: emptyList()
    }
}
