/*
 * Builds the JSON arguments for a RepositoryService call and sends them each time the instance is
 * invoked as a suspend function. The project is written into a nested object under the "project"
 * field through a field sink. The repository string then goes onto the same root before the
 * wrapped result is passed to proxy.service.call.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

// Sends "deleteRepository" with the project and repository as JSON arguments.
internal class DeleteRepositoryResult(
    val proxy: RepositoryServiceProxy,
    val repository: String,
    val project: ProjectIdentifier?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val objectBuilder = ObjectNode(factory)
        val context = JsonBuilderContext(objectBuilder, factory, objectMapper)
        val fieldSink = context.field("project")
        val nodeFactory = fieldSink.factory
        // The nested context reuses the field sink's factory and mapper, so the project is
        // serialized into this child node rather than the root.
        val projectNode = CommonHelpers.newObjectNode(nodeFactory, nodeFactory)
        val projectContext = JsonBuilderContext(projectNode, nodeFactory, fieldSink.mapper)
        project?.let { serializeProjectIdentifier(it, projectContext, proxy.service.serializationRegistry) }
        // This runs even when project is null, so the request then carries an empty object for
        // "project" instead of leaving the field out.
        fieldSink.sink(projectNode)
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "repository", repository, objectBuilder)
        proxy.service.call("RepositoryService", "deleteRepository", wrapper, true)
    }
}
