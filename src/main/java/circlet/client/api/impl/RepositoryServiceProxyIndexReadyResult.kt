/*
 * Builds the JSON request for the RepositoryService indexReady call and sends it through the
 * proxy's service. The body has a nested project object and the repository name.
 * RepositoryServiceProxyIndexReadyElement parses the reply.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class RepositoryServiceProxyIndexReadyResult(private val proxy: RepositoryServiceProxy, private val repoName: String, private val projectKey: ProjectKey?) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val project = context.field("project")
        val projectFactory = project.factory
        val projectNode = ObjectNode(projectFactory)
        val projectContext = JsonBuilderContext(projectNode, projectFactory, project.mapper)
        // If projectKey is null, projectNode stays empty, but project.sink below still runs with
        // it.
        if (projectKey != null) {
            serializeProjectKey(projectKey, projectContext, proxy.service.serializationRegistry)
        }
        project.sink(projectNode)
        context.putValue("repository", repoName)
        // The element object passed last turns the reply JSON into the returned value.
        return proxy.service.callNotNull("RepositoryService", "indexReady", JsonObjectWrapper(node), true, null, RepositoryServiceProxyIndexReadyElement())
    }
}
