/*
 * Builds and sends a findSprints request from arguments captured at construction, with invoke
 * called by BoardsProxy inside its decorator. Project and batchInfo become nested objects, the
 * sprint names or ids an array, and withDeleted a boolean added only when it is given. The reply
 * is parsed by FindSprintsResultElement through callNotNullDefaults.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.planning.Boards
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class FindSprintsResult(
    private val proxy: BoardsProxy,
    private val namesOrIds: List<String>,
    private val project: ProjectIdentifier?,
    private val batchInfo: BatchInfo?,
    private val withDeleted: Boolean?
) {
    suspend operator fun invoke(): Any {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)

        val jsonBuilderContext = JsonBuilderContext(node, factory, objectMapper)
        // The project node is attached whatever the argument, so a null project is sent as an
        // empty object rather than left out; batchInfo below follows the same rule.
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

        // The array is attached before it is filled, and later adds go into the same node, so the
        // request holds every name or id in list order; an empty list is sent as an empty array,
        // for example ["a", "b"] becomes a two-element array.
        val sprintsNode = ArrayNode(jsonBuilderContext.factory)
        node.set<ObjectNode>("sprintsNamesOrIds", sprintsNode)
        val sprintsContext = JsonArrayBuilderContext(sprintsNode, jsonBuilderContext.factory, jsonBuilderContext.mapper)
        namesOrIds.forEach {
            sprintsContext.add(it)
        }

        // A null withDeleted skips both the flag check and the field, so older servers see no
        // withDeleted key at all.
        withDeleted?.let {
            // withDeleted is only sent after the server's flag has been required
            requireApiFlag(Boards.Flags.SearchBoardWithDeleted, proxy.service)
            jsonBuilderContext.addBoolean(it, "withDeleted")
        }

        val requestWrapper = JsonObjectWrapper(node)
        return proxy.service.callNotNullDefaults("Boards", "findSprints", requestWrapper, true, FindSprintsResultElement()::invoke)
    }
}
