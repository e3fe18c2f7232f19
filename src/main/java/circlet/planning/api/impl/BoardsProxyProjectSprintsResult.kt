/*
 * Builds and sends the request body for the Boards service's projectSprints call. It works like
 * the projectBoards request but adds an optional board reference. Each invoke fills a fresh root
 * object in a fixed sequence (project, batchInfo, board, then query) and passes it to
 * callNotNullDefaults with the sprints batch parser.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProjectIdentifier
import circlet.planning.BoardIdentifier
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class BoardsProxyProjectSprintsResult(
        private val proxy: BoardsProxy,
        private val boardIdentifier: BoardIdentifier?,
        private val query: String?,
        private val projectIdentifier: ProjectIdentifier?,
        private val batchInfo: BatchInfo?

) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        // factory for the request body nodes
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val root = ObjectNode(factory)
        val ctx = JsonBuilderContext(root, factory, objectMapper)
        // Project and batchInfo always get a node, which is sunk empty when its identifier is
        // null.
        val project = ctx.field("project")
        val projectFactory = project.factory
        val projectNode = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val projectContext = JsonBuilderContext(projectNode, projectFactory, project.mapper)
        projectIdentifier?.let { path ->
            serializeProjectIdentifier(path, projectContext, proxy.service.serializationRegistry)
        }
        project.sink(projectNode)
        val batch = ctx.field("batchInfo")
        val batchFactory = batch.factory
        val batchNode = CommonHelpers.newObjectNode(batchFactory, batchFactory)
        val batchContext = JsonBuilderContext(batchNode, batchFactory, batch.mapper)
        batchInfo?.let { path ->
            serializeBatchInfo(path, batchContext, proxy.service.serializationRegistry)
        }
        batch.sink(batchNode)
        // Board is handled differently: its field, node and context are only created when
        // boardIdentifier is non-null, so a null board writes nothing rather than an empty object.
        boardIdentifier?.let { path ->
            val board = ctx.field("board")
            val boardFactory = board.factory
            val boardNode = CommonHelpers.newObjectNode(boardFactory, boardFactory)
            serializeBoardIdentifier(path, JsonBuilderContext(boardNode, boardFactory, board.mapper), proxy.service.serializationRegistry)
            board.sink(boardNode)
        }
        query?.let { ctx.put("query", it) }
        // The parser is BoardsProxyProjectSprintsResultElement, not the Internal variant, though
        // both just call parseBatch.
        return proxy.service.callNotNullDefaults("Boards", "projectSprints", JsonObjectWrapper(root), isBackgroundCall = true, parser = BoardsProxyProjectSprintsResultElement())
    }
}
