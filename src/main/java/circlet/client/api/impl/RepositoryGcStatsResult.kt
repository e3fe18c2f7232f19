/*
 * Requests RepositoryService.repositoryGcStats, optionally for one repository and project key, and
 * returns the reply as PR_RepositoryGcStats. Each invoke builds a fresh JSON tree and fills a
 * nested project object through its own builder. It then adds the repository name, wraps the tree
 * and makes the call, with parseRepositoryGcStats decoding the reply.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.PR_RepositoryGcStats
import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

// Request body for RepositoryService.repositoryGcStats: writes "project", then "repository"
internal class RepositoryGcStatsResult(private val proxy: RepositoryServiceProxy,
                                       private val repoName: String?,
                                       private val projectKey: ProjectKey?) : suspend () -> PR_RepositoryGcStats {
    override suspend fun invoke(): PR_RepositoryGcStats {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        projectKey?.let { serializeProjectKey(it, projectBuilder, proxy.service.serializationRegistry) }
        // The nested node goes to the project sink whether or not a key was serialized into it.
        projectContext.sink.invoke(projectNode)
        // Unlike the admin-features and details requests, the name goes under "repository" and may
        // be null.
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "repository", repoName, node)
        return proxy.service.call("RepositoryService", "repositoryGcStats", wrapper, true) { element, callContext ->
            parseRepositoryGcStats(element, callContext)
        }
    }
}
