/*
 * Sends RepositoryService.reorderRepositories with a "project" object built from the key and an
 * "order" array of repository names, and returns nothing. The names are written in list order, so
 * each one's array position carries the new ordering.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ReorderRepositoriesResult(
    private val proxy: RepositoryServiceProxy,
    private val key: ProjectKey?,
    private val repositories: List<String>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        proxy.service.run {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val builder = JsonBuilderContext(node, factory, objectMapper)

            val projectValue = builder.field("project")
            val projectFactory = projectValue.factory
            val projectNode = ObjectNode(projectFactory)
            val projectBuilder = JsonBuilderContext(projectNode, projectFactory, projectValue.mapper)
            // A null key still yields an empty project object in the body.
            if (this@ReorderRepositoriesResult.key != null) serializeProjectKey(this@ReorderRepositoriesResult.key, projectBuilder, serializationRegistry)
            projectValue.sink(projectNode)

            val orderFactory = builder.factory
            val orderNode = ArrayNode(orderFactory)
            // The array is attached before it is filled; later additions still appear in the body
            // because the same node is shared.
            builder.node.replace("order", orderNode)
            val orderBuilder = JsonArrayBuilderContext(orderNode, orderFactory, builder.mapper)
            // A null list throws NullPointerException here, before any call. An empty list sends
            // "order": [], and ["a", "b"] sends ["a", "b"].
            repositories!!.forEach { orderBuilder.addString(it) }

            call("RepositoryService", "reorderRepositories", JsonObjectWrapper(node), true)
        }
    }
}
