package circlet.code.api.impl

import circlet.client.api.PR_Collaborator
import circlet.client.api.ProjectKey
import circlet.code.api.GitHubService
import circlet.platform.api.CallContext
import circlet.platform.api.InitializedChannel
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.platform.client.initializedChannel
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Gated by the same InviteCollaborators flag as dismissing invitations.
 */
internal suspend fun GetRepositoryGitHubCollaboratorsResult(self: GitHubServiceProxy, lifetime: LifetimeSource, repositoryName: String?, projectKey: ProjectKey?): InitializedChannel<List<PR_Collaborator>, CallContext> {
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
    // The initial list is fetched first; the channel is only built once that call returns.
    val initial = self.service.callWithParserDefaults("GitHubService", "getRepositoryGitHubCollaborators", JsonObjectWrapper(body), GetRepositoryGitHubCollaboratorsInitial())
    // Updates stop arriving when lifetime is terminated.
    return initializedChannel(initial, GetRepositoryGitHubCollaboratorsChannel(self), lifetime)
}
