/*
 * Serializes the optional project identifier and board name or ID into one JSON object, then sends
 * it as the findBoardOrGetFirstStarred call on the Boards service with
 * BoardOrGetFirstStarredElement as the reply parser. Nothing is built until the suspend invoke
 * runs, and each invoke builds a fresh tree.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// Builds the request body for Boards.findBoardOrGetFirstStarred and performs the call.
internal class BoardOrGetFirstStarredResult(
    val proxy: BoardsProxy,
    val boardNameOrId: String?,
    val projectIdentifier: ProjectIdentifier?
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        val nf = CommonHelpers.newNodeFactory(Unit, 0)
        val root = ObjectNode(nf)
        val receiver = JsonBuilderContext(root, nf, objectMapper)
        val projectField = receiver.valueField("project")
        val projectNf = projectField.nf
        val projectNode = CommonHelpers.newObjectNode(projectNf, projectNf)
        val projectContext = JsonBuilderContext(projectNode, projectNf, projectField.mapper)
        // A null projectIdentifier only skips filling the child node; the empty node is still
        // handed to the field's sink below.
        if (projectIdentifier != null) {
            applyProjectIdentifier(projectIdentifier, projectContext, proxy.service.mapper)
        }
        projectField.sink.invoke(projectNode)
        // A null boardNameOrId leaves this key out of the body, whereas the project field is
        // always sunk.
        if (boardNameOrId != null) {
            receiver.putString("boardNameOrId", boardNameOrId)
        }
        val payload = JsonObjectWrapper(root)
        val service = proxy.service
        return service.callWithParserDefaults("Boards", "findBoardOrGetFirstStarred", payload, BoardOrGetFirstStarredElement())
    }
}
