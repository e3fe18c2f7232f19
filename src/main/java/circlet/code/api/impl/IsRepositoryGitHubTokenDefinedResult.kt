/*
 * Sends isRepositoryGitHubTokenDefined for one repository and returns the reply as a Boolean. No
 * API flag is checked before the call. The body holds "project" and "repository", and
 * IsRepositoryGitHubTokenDefinedParser reads the reply through callNotNullDefaults.
 */
package circlet.code.api.impl

import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun IsRepositoryGitHubTokenDefinedResult(self: GitHubServiceProxy, repositoryName: String?, projectKey: ProjectKey?): Boolean {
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
    return self.service.callNotNullDefaults("GitHubService", "isRepositoryGitHubTokenDefined", JsonObjectWrapper(body), true, IsRepositoryGitHubTokenDefinedParser())
}
