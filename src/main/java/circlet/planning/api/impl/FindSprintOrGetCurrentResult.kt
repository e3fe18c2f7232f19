/*
 * Builds the JSON body for the findSprintOrGetCurrent call on the Boards service from an optional
 * project, an optional board and an optional sprint name or ID. It then sends the body with
 * FindSprintOrGetCurrentResultElement as the reply parser. Project and board are each written as a
 * child object that is created and handed to its field sink whatever the argument, and filled
 * through a serializer only when the argument is non-null.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.planning.BoardIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Builds the request body for Boards.findSprintOrGetCurrent and performs the call.
internal class FindSprintOrGetCurrentResult(
    val proxy: BoardsProxy,
    val sprintNameOrId: String?,
    val projectIdentifier: ProjectIdentifier?,
    val boardIdentifier: BoardIdentifier?
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val nf = CommonHelpers.newNodeFactory(Unit, 0)
        val root = ObjectNode(nf)
        val receiver = JsonBuilderContext(root, nf, objectMapper)
        val projectField = receiver.valueField("project")
        val projectNf = projectField.nf
        val projectNode = CommonHelpers.newObjectNode(projectNf, projectNf)
        val projectContext = JsonBuilderContext(projectNode, projectNf, projectField.mapper)
        if (projectIdentifier != null) {
            applyProjectIdentifier(projectIdentifier, projectContext, proxy.service.mapper)
        }
        projectField.sink.invoke(projectNode)
        val boardField = receiver.valueField("board")
        val boardNf = boardField.nf
        val boardNode = CommonHelpers.newObjectNode(boardNf, boardNf)
        val boardContext = JsonBuilderContext(boardNode, boardNf, boardField.mapper)
        // Board serialization gets the same proxy.service.mapper as the project, so both child
        // objects are written with one configuration.
        if (boardIdentifier != null) {
            applyBoardIdentifier(boardIdentifier, boardContext, proxy.service.mapper)
        }
        boardField.sink.invoke(boardNode)
        // Only the sprint key is dropped when null; the project and board nodes are always handed
        // to their sinks.
        if (sprintNameOrId != null) {
            receiver.putString("sprintNameOrId", sprintNameOrId)
        }
        val payload = JsonObjectWrapper(root)
        val service = proxy.service
        return service.callWithParserDefaults("Boards", "findSprintOrGetCurrent", payload, FindSprintOrGetCurrentResultElement())
    }
}
