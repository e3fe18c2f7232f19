/*
 * Sends testGitHubConnection with a project key and a remote repository and returns the parsed
 * TestConnectionResult. Unlike the per-repository calls, the body has no "repository" string. Only
 * "project" and "remote" objects are built, each requested even for a null argument, and
 * TestGitHubConnectionParser reads the reply.
 */
package circlet.code.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.TestConnectionResult
import circlet.client.api.code.GitHubRemoteRepository
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun TestGitHubConnectionResult(self: GitHubServiceProxy, projectKey: ProjectKey?, remoteRepository: GitHubRemoteRepository?): TestConnectionResult {
    val factory = JsonNodeFactory(false)
    val body = ObjectNode(factory).let { o ->
        val c = JsonBuilderContext(o, factory, objectMapper)
        c.obj("project") {
            projectKey?.let {
                self.service.serialize(it, this)
            }
        }
        c.obj("remote") {
            remoteRepository?.let {
                self.service.serialize(it, this)
            }
        }
        o
    }
    return self.service.callNotNullDefaults("GitHubService", "testGitHubConnection", JsonObjectWrapper(body), true, TestGitHubConnectionParser())
}
