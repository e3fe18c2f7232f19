/*
 * Sends setRepositoryGitHubToken for one repository and returns nothing, with no reply parsed. The
 * auth argument is the only one whose key can be left out of the body entirely. By contrast,
 * "project" is requested even for a null projectKey, and "repository" is always passed to c.str.
 */
package circlet.code.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.RemoteRepositoryAuth
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun SetRepositoryGitHubTokenResult(self: GitHubServiceProxy, repositoryName: String?, auth: RemoteRepositoryAuth?, projectKey: ProjectKey?) {
    val factory = JsonNodeFactory(false)
    val body = ObjectNode(factory).let { o ->
        val c = JsonBuilderContext(o, factory, objectMapper)
        c.obj("project") {
            projectKey?.let {
                self.service.serialize(it, this)
            }
        }
        c.str("repository", repositoryName)
        // the "auth" field is only written when credentials are given
        auth?.let {
            c.obj("auth") {
                self.service.serialize(it, this)
            }
        }
        o
    }
    self.service.callDefaults("GitHubService", "setRepositoryGitHubToken", JsonObjectWrapper(body), true)
}
