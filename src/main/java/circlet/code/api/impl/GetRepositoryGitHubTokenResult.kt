/*
 * Sends getRepositoryGitHubToken for one repository after checking the CheckToken API flag. The
 * body carries a "project" object and a "repository" string, and GetRepositoryGitHubTokenParser
 * turns the reply into GitHubTokenProps.
 */
package circlet.code.api.impl

import circlet.client.api.ProjectKey
import circlet.code.api.GitHubService
import circlet.code.api.GitHubTokenProps
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun GetRepositoryGitHubTokenResult(self: GitHubServiceProxy, repositoryName: String?, projectKey: ProjectKey?): GitHubTokenProps? {
    requireApiFlag(GitHubService.Flags.CheckToken, self.service)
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
    // The return type is nullable here, unlike the Boolean checks, which go through
    // callNotNullDefaults and return a plain value.
    return self.service.callWithParserDefaults("GitHubService", "getRepositoryGitHubToken", JsonObjectWrapper(body), GetRepositoryGitHubTokenParser())
}
