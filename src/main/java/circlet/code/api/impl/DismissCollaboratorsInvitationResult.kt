/*
 * Sends a dismissCollaboratorsInvitation call for one repository and returns nothing once the call
 * completes. The API flag check runs first. Then a JSON body with a "project" object and a
 * "repository" string is built and passed to callDefaults, and no reply is parsed.
 */
package circlet.code.api.impl

import circlet.client.api.ProjectKey
import circlet.code.api.GitHubService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun DismissCollaboratorsInvitationResult(self: GitHubServiceProxy, repositoryName: String?, projectKey: ProjectKey?): Unit {
    requireApiFlag(GitHubService.Flags.InviteCollaborators, self.service)
    val factory = JsonNodeFactory(false)
    val body = ObjectNode(factory).let { o ->
        val c = JsonBuilderContext(o, factory, objectMapper)
        // The "project" object is requested even when projectKey is null; only the serialize step
        // inside it is skipped.
        c.obj("project") {
            projectKey?.let {
                self.service.serialize(it, this)
            }
        }
        c.str("repository", repositoryName)
        o
    }
    self.service.callDefaults("GitHubService", "dismissCollaboratorsInvitation", JsonObjectWrapper(body), true)
}
