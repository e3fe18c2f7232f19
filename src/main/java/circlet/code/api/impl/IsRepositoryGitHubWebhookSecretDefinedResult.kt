/*
 * Sends isRepositoryGitHubWebhookSecretDefined for one repository and returns the reply as a
 * Boolean. The body holds only "project" and "repository", and no API flag is checked. The reply
 * goes through IsRepositoryGitHubWebhookSecretDefinedParser via callNotNullDefaults.
 */
package circlet.code.api.impl

import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun IsRepositoryGitHubWebhookSecretDefinedResult(self: GitHubServiceProxy, repositoryName: String?, projectKey: ProjectKey?): Boolean {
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
    return self.service.callNotNullDefaults("GitHubService", "isRepositoryGitHubWebhookSecretDefined", JsonObjectWrapper(body), true, IsRepositoryGitHubWebhookSecretDefinedParser())
}
