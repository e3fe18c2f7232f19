/*
 * Builds a RepositoryService.repositoryDetails request for one repository and returns whatever
 * parseRepositoryDetails makes of the reply. Each invoke starts from a new node factory and
 * object, so an instance can be run again without leftover fields.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

// Request body for RepositoryService.repositoryDetails: writes "project", then "repo"
internal class RepositoryDetailsResult(private val proxy: RepositoryServiceProxy,
                                       private val repoName: String,
                                       private val projectKey: ProjectKey?) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val projectContext = context.field("project")
        val projectFactory = projectContext.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
        // The key is serialized into the nested node only when present. When it is null, the node
        // is still passed to the project sink on the next line.
        projectKey?.let { serializeProjectKey(it, projectBuilder, proxy.service.serializationRegistry) }
        projectContext.sink.invoke(projectNode)
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "repo", repoName, node)
        return proxy.service.call("RepositoryService", "repositoryDetails", wrapper, true) { element, callContext ->
            parseRepositoryDetails(element, callContext)
        }
    }
}
