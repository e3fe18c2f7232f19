/*
 * Calls requireApiFlag for BoardsV2, then builds a JSON body from the optional filters and calls
 * Boards preloadBoardAndIssues, parsing the reply with parse_InitialIssueBoardState.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.planning.Boards
import circlet.planning.InitialIssueBoardState
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal suspend fun BoardsProxy.preloadBoardAndIssuesResult(boardNameOrId: String?, sprintNameOrId: String?, limit: Int?, project: ProjectIdentifier?): InitialIssueBoardState? {
    // Placed before any JSON is built, so the flag check precedes all request work.
    requireApiFlag(Boards.Flags.BoardsV2, service)
    val json = JsonNodeFactory(false)
    val jsonNode = ObjectNode(json)
    val context = JsonBuilderContext(jsonNode, json, objectMapper)
    context.field("project").let { value ->
        val nodeFactory = value.nodeFactory
        val node = CommonHelpers.newObjectNode(nodeFactory, nodeFactory)
        val c = JsonBuilderContext(node, nodeFactory, value.mapper)
        // The project field is always written; a null project leaves it as an empty object.
        project?.let { serializeProjectIdentifier(it, c, service.serializationRegistry) }
        value.sink(node)
    }
    // Unlike project, the string and int filters are left out entirely when null; for example,
    // limit = 20 adds a limit field of 20, while limit = null adds nothing.
    if (null != boardNameOrId) {
        context.putString("boardNameOrId", boardNameOrId)
    }
    if (null != sprintNameOrId) {
        context.putString("sprintNameOrId", sprintNameOrId)
    }
    if (null != limit) {
        context.putInt(limit, "limit")
    }
    // No boolean field is added here, so jsonNode is wrapped directly rather than through
    // JsonRequestWrapper.
    val wrapper = JsonObjectWrapper(jsonNode)
    return service.callNotNullDefaults("Boards", "preloadBoardAndIssues", wrapper, true) { it, c -> parse_InitialIssueBoardState(it, c) }
}
