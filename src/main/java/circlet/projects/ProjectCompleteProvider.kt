/*
 * Loads a project's complete record from the client API by key or by id, and returns a
 * LoadingProperty for it from a map keyed by project identifier. Both getters pass through
 * fetchProjectComplete; a key is first converted to an identifier. The loader lambda handed to
 * getOrCreate builds the property, and the call returns its value.
 */
package circlet.projects

import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.Projects
import circlet.client.api.impl.projects
import circlet.client.api.keyToIdentifier
import circlet.platform.client.KCircletClient
import circlet.platform.client.circlet.platform.client.arenas.withFullResolve
import circlet.workspaces.ApiVersionsVm
import circlet.workspaces.Workspace
import libraries.coroutines.extra.EternalLifetimeImpl
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingProperty
import runtime.reactive.loadDefault
import runtime.utils.LifetimedValueMap

class ProjectCompleteProvider(lifetime: EternalLifetimeImpl) {
    /**
     * Maps each project identifier to its loading property; the map is built on the provider's
     * lifetime, and each request passes the caller's lifetime.
     */
    val projectCompleteCache = LifetimedValueMap<ProjectIdentifier, LoadingProperty<PR_ProjectComplete>>(lifetime)

    fun getProjectCompleteByKey(lifetime: Lifetime, workspace: Workspace, projectKey: ProjectKey): LoadingProperty<PR_ProjectComplete> =
        fetchProjectComplete(lifetime, workspace.client, workspace.apiVersions, projectKey.keyToIdentifier())


    fun fetchProjectComplete(
        lifetime: Lifetime,
        client: KCircletClient,
        apiVersionsVm: ApiVersionsVm,
        identifier: ProjectIdentifier,
    ): LoadingProperty<PR_ProjectComplete> = projectCompleteCache.getOrCreate(identifier, lifetime) { p, _ ->
        client.lifetime.loadDefault {
            // The load runs on the client's lifetime, not the caller's, and withFullResolve wraps
            // both query paths.
            withFullResolve {
                // If the batch query returns an empty list, the load fails with
                // NoSuchElementException instead of yielding null.
                val flag = Projects.Flags.BatchProjectCompleteQuerying
                // Batch query when the flag is granted, single-project query otherwise
                apiVersionsVm.ifApiFlagGranted(flag, { client.api.projects().getProjectsComplete(listOf(p)).firstOrNull() ?: throw NoSuchElementException() },
                                                   { client.api.projects().getProjectComplete(p) })
            }
        }
    }.value

    fun getProjectCompleteById(
        lifetime: Lifetime,
        workspace: Workspace,
        id: ProjectIdentifier.Id
    ): LoadingProperty<PR_ProjectComplete> =
        fetchProjectComplete(lifetime, workspace.client, workspace.apiVersions, id)
}
