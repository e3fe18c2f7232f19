/*
 * Assembles the JSON arguments for a mirror fetch and sends them whenever the instance is invoked
 * as a suspend function. The ProjectKey is serialized into a child object that a field sink
 * attaches as "project". The repository string joins the same root, and the wrapped object is then
 * handed to proxy.service.call.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

// Sends "fetchMirrorRepository" with the project and repository as JSON arguments.
internal class FetchMirrorRepositoryResult(
    val proxy: RepositoryServiceProxy,
    val repository: String,
    val project: ProjectKey?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val objectBuilder = ObjectNode(factory)
        val context = JsonBuilderContext(objectBuilder, factory, objectMapper)
        val fieldSink = context.field("project")
        val nodeFactory = fieldSink.factory
        // The child node is created from the field sink's own factory, so it matches the factory
        // of the context that attaches it.
        val projectNode = CommonHelpers.newObjectNode(nodeFactory, nodeFactory)
        val projectContext = JsonBuilderContext(projectNode, nodeFactory, fieldSink.mapper)
        project?.let { serializeProjectKey(it, projectContext, proxy.service.serializationRegistry) }
        // Attached whether or not serialization ran, so a null project gives an empty object
        // rather than a missing field.
        fieldSink.sink(projectNode)
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "repository", repository, objectBuilder)
        proxy.service.call("RepositoryService", "fetchMirrorRepository", wrapper, true)
    }
}
