/*
 * Builds the JSON body for the Boards getSprintsCount call from the two optional identifiers and
 * the archived flag, then sends it through service and returns whatever sprintsCountParser
 * produces.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProjectIdentifier
import circlet.planning.BoardIdentifier
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun BoardsProxy.getSprintsCountResult(withArchived: Boolean, project: ProjectIdentifier?, boardId: BoardIdentifier?): Any? {
    val jsonNodeFactory = JsonNodeFactory(false)
    val jsonNode = ObjectNode(jsonNodeFactory)
    val context = JsonBuilderContext(jsonNode, jsonNodeFactory, objectMapper)
    // The node is sunk into the project field whether or not project is null; with null, nothing
    // is serialized into it, so an empty object is sent rather than no field.
    context.field("project").let { value ->
        val nodeFactory = value.nodeFactory
        val node = CommonHelpers.newObjectNode(nodeFactory, nodeFactory)
        val c = JsonBuilderContext(node, nodeFactory, value.mapper)
        project?.let { serializeProjectIdentifier(it, c, service.serializationRegistry) }
        value.sink(node)
    }
    context.field("boardId").let { value ->
        val nodeFactory = value.nodeFactory
        val node = CommonHelpers.newObjectNode(nodeFactory, nodeFactory)
        val c = JsonBuilderContext(node, nodeFactory, value.mapper)
        // Same rule as project: a null boardId still yields the field, just with an empty object.
        boardId?.let { serializeBoardIdentifier(it, c, service.serializationRegistry) }
        value.sink(node)
    }
    // withArchived is added last, and the wrapper returned here, not jsonNode itself, is what gets
    // sent.
    val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(withArchived, context, "withArchived", jsonNode)
    // The declared result is Any?, so its shape is set entirely by sprintsCountParser.
    return service.callNotNullDefaults("Boards", "getSprintsCount", wrapper, true, sprintsCountParser)
}
