/*
 * Opens a live collaborators list for one repository and returns it together with its first value.
 * The API flag is checked and the request body is built. Next, a per-call flux id is created and a
 * channel that parses pushed packets is opened on it. The initial list is then fetched under that
 * id, and only after that fetch returns is the flux bound to the lifetime.
 */
package circlet.code.api.impl

import circlet.client.api.PR_Collaborator
import circlet.client.api.ProjectKey
import circlet.code.api.GitHubService
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.bindFluxLifetime
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.platform.client.openFluxChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun GetRepositoryGitHubCollaboratorsResult(self: GitHubServiceProxy, lifetime: LifetimeSource, repositoryName: String?, projectKey: ProjectKey?): InitializedChannel<List<PR_Collaborator>, List<PR_Collaborator>> {
    requireApiFlag(GitHubService.Flags.InviteCollaborators, self.service)
    val factory = JsonNodeFactory(false)
    val body = ObjectNode(factory).let { o ->
        val c = JsonBuilderContext(o, factory, objectMapper)
        c.obj("project") {
            projectKey?.let {
                self.service.serialize(it, this)
            }
        }
        c.str("repository", repositoryName)
        o
    }
    // Each call gets its own flux id, so its pushed updates arrive on its own channel.
    val fluxId = FluxId<List<PR_Collaborator>>("GitHubService::getRepositoryGitHubCollaborators/${self.service.nextId()}")
    val channel = fluxId.openFluxChannel(self.service, lifetime, GetRepositoryGitHubCollaboratorsChannel(self))
    // The initial list is fetched under the same flux id, so the server ties later packets to
    // this call.
    val initial = self.service.callNotNull("flux/GitHubService", "getRepositoryGitHubCollaborators", JsonObjectWrapper(body), false, PacketMeta(fluxId.fluxId, 1), GetRepositoryGitHubCollaboratorsInitial())
    fluxId.bindFluxLifetime(self.service, lifetime)
    // The caller gets the open channel and the first list together; both carry
    // List<PR_Collaborator>, matching the two type parameters.
    return InitializedChannel(channel, initial)
}
