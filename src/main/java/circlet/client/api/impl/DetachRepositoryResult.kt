/*
 * Builds and sends the detach call's JSON arguments whenever the instance is invoked as a suspend
 * function. A nested node under "project" is filled from the ProjectKey through a field sink, and
 * the repository string is added to the same root. The wrapped object is then passed to
 * proxy.service.call.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectKey
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

// Sends "detachRepository" with the project and repository as JSON arguments.
internal class DetachRepositoryResult(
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
        val projectNode = CommonHelpers.newObjectNode(nodeFactory, nodeFactory)
        val projectContext = JsonBuilderContext(projectNode, nodeFactory, fieldSink.mapper)
        // The registry is taken from the proxy's service, so the key is encoded with the same
        // registry that later carries the call.
        project?.let { serializeProjectKey(it, projectContext, proxy.service.serializationRegistry) }
        // Sunk unconditionally, so a null project still produces an empty "project" object in the
        // request.
        fieldSink.sink(projectNode)
        val wrapper = CommonHelpers.addStringFieldAndWrap(context, "repository", repository, objectBuilder)
        proxy.service.call("RepositoryService", "detachRepository", wrapper, true)
    }
}
