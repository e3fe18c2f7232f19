/*
 * Builds and sends the request for the Boards service's removeIssueFromBoard call, which carries
 * an issue and a board reference and returns no data. Invoking it fills an issue node and then a
 * board node, building each even when its identifier is null. It then hands the board sink, board
 * node and root to JsonRequestWrapper instead of wrapping the root directly.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.IssueIdentifier
import circlet.planning.BoardIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class BoardsProxyRemoveIssueFromBoardResult(
        private val proxy: BoardsProxy,
        private val issueIdentifier: IssueIdentifier?,
        private val boardIdentifier: BoardIdentifier?

) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // factory for the request body nodes
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val root = ObjectNode(factory)
        val ctx = JsonBuilderContext(root, factory, objectMapper)
        // The issue node is sunk right after serializing, whereas the board's sink is passed on to
        // buildJsonObjectWrapper below.
        val issue = ctx.field("issue")
        val issueFactory = issue.factory
        val issueNode = CommonHelpers.newObjectNode(issueFactory, issueFactory)
        val issueContext = JsonBuilderContext(issueNode, issueFactory, issue.mapper)
        issueIdentifier?.let { path ->
            serializeIssueIdentifier(path, issueContext, proxy.service.serializationRegistry)
        }
        issue.sink(issueNode)
        val board = ctx.field("board")
        val boardFactory = board.factory
        val boardNode = CommonHelpers.newObjectNode(boardFactory, boardFactory)
        val boardContext = JsonBuilderContext(boardNode, boardFactory, board.mapper)
        boardIdentifier?.let { path ->
            serializeBoardIdentifier(path, boardContext, proxy.service.serializationRegistry)
        }
        // stores the board node and wraps the root object
        val jsonRequestWrapper = JsonRequestWrapper.buildJsonObjectWrapper(board.sink, boardNode, root)
        // The call's return value is dropped; invoke always yields Unit once callDefaults returns.
        proxy.service.callDefaults("Boards", "removeIssueFromBoard", jsonRequestWrapper, true)
        return Unit
    }
}
