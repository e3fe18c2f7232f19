/*
 * Sends mirrorGitHubRepository and returns the PR_RepositoryInfo produced by
 * MirrorGitHubRepositoryParser. The body combines the project key, repository name, description,
 * remote repository and mirror options. Each of the three objects is serialized by the service
 * into its own section, while the name and description are plain strings.
 */
package circlet.code.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryMirrorOptions
import circlet.client.api.code.GitHubRemoteRepository
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun MirrorGitHubRepositoryResult(self: GitHubServiceProxy, repositoryName: String?, description: String?, projectKey: ProjectKey?, remoteRepository: GitHubRemoteRepository?, mirrorOptions: RepositoryMirrorOptions?): PR_RepositoryInfo? {
    val factory = JsonNodeFactory(false)
    val body = ObjectNode(factory).let { o ->
        val c = JsonBuilderContext(o, factory, objectMapper)
        c.obj("project") {
            projectKey?.let {
                self.service.serialize(it, this)
            }
        }
        c.str("repository", repositoryName)
        c.str("description", description)
        // As with "project", the "remote" and "mirror" objects are requested even when their
        // argument is null; only their content is skipped.
        c.obj("remote") {
            remoteRepository?.let {
                self.service.serialize(it, this)
            }
        }
        c.obj("mirror") {
            mirrorOptions?.let {
                self.service.serialize(it, this)
            }
        }
        o
    }
    return self.service.callNotNullDefaults("GitHubService", "mirrorGitHubRepository", JsonObjectWrapper(body), true, MirrorGitHubRepositoryParser())
}
