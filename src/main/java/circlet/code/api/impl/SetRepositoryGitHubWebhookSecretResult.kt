/*
 * Sends setRepositoryGitHubWebhookSecret for one repository and returns nothing. The secret
 * travels as a "secret" string beside "repository" and the "project" object. callDefaults sends
 * the body without parsing a reply, and no API flag is checked first.
 */
package circlet.code.api.impl

import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun SetRepositoryGitHubWebhookSecretResult(self: GitHubServiceProxy, repositoryName: String?, secret: String?, projectKey: ProjectKey?): Unit {
    val factory = JsonNodeFactory(false)
    val body = ObjectNode(factory).let { o ->
        val c = JsonBuilderContext(o, factory, objectMapper)
        c.obj("project") {
            projectKey?.let {
                self.service.serialize(it, this)
            }
        }
        c.str("repository", repositoryName)
        c.str("secret", secret)
        o
    }
    self.service.callDefaults("GitHubService", "setRepositoryGitHubWebhookSecret", JsonObjectWrapper(body), true)
}
