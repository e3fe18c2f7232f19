/*
 * Builds and sends the getBoardsAndSprintsInProject request from arguments captured at
 * construction, with invoke called by BoardsProxy inside its decorator. Project and batchInfo are
 * serialized into nested objects with the service's serialization registry, and the reply becomes
 * a list of boards through GetBoardsAndSprintsElement.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GetBoardsAndSprintsResult(
    private val proxy: BoardsProxy,
    private val project: ProjectIdentifier?,
    private val batchInfo: BatchInfo?,
    private val query: String?
) {
    suspend operator fun invoke(): List<Board> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)

        val jsonBuilderContext = JsonBuilderContext(node, factory, objectMapper)
        // Project and batchInfo are attached whether or not they are null, so both keys always
        // reach the server, as empty objects when the argument is missing.
        val projectField = jsonBuilderContext.field("project")
        val projectNode = ObjectNode(projectField.factory)
        val projectContext = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
        project?.let { serializeProjectIdentifier(it, projectContext, proxy.service.serializationRegistry) }
        projectField.setter(projectNode)

        val batchInfoField = jsonBuilderContext.field("batchInfo")
        val batchInfoNode = ObjectNode(batchInfoField.factory)
        val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.mapper)
        batchInfo?.let { serializeBatchInfo(it, batchInfoContext, proxy.service.serializationRegistry) }
        batchInfoField.setter(batchInfoNode)

        // Unlike the two nested objects, query is left out entirely when null; for example, all
        // three arguments null yield a request with empty project and batchInfo objects and no
        // query key.
        query?.let { jsonBuilderContext.addString("query", it) }

        val requestWrapper = JsonObjectWrapper(node)
        return proxy.service.callNotNullDefaults(
            "Boards", "getBoardsAndSprintsInProject",
            requestWrapper, true, GetBoardsAndSprintsElement()::invoke
        )
    }
}
