/*
 * Builds a root object with "board" and "batchInfo" objects, sends it as Boards.boardIssues, and
 * turns the required reply into a Batch with parseBoardIssuesBatch. Each field follows the same
 * steps: take a slot from the root context, make a child node and context from that slot's factory
 * and mapper, then serialize into it only when the argument is non-null.
 */
package circlet.planning.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.planning.BoardIdentifier

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.defaultObjectMapper

// Sends {"board": {...}, "batchInfo": {...}} to Boards.boardIssues and parses the returned batch.
internal suspend fun BoardsProxy.boardIssuesResult(board: BoardIdentifier?, batchInfo: BatchInfo?): Batch<*> {
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val context = JsonBuilderContext(node, factory, defaultObjectMapper)

    val boardValue = context.field("board")
    val boardFactory = boardValue.factory
    val boardNode = ObjectNode(boardFactory)
    val boardContext = JsonBuilderContext(boardNode, boardFactory, boardValue.mapper)
    if (board != null) {
        serializeBoardIdentifier(board, boardContext, service.registry)
    }
    // Board is attached directly by its setter, so a null board still sends "board" as an empty
    // object.
    boardValue.setter.invoke(boardNode)

    val batchInfoValue = context.field("batchInfo")
    val batchInfoFactory = batchInfoValue.factory
    val batchInfoNode = ObjectNode(batchInfoFactory)
    val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper)
    if (batchInfo != null) {
        serializeBatchInfo(batchInfo, batchInfoContext, service.registry)
    }

    // Unlike board, batchInfo's node is passed with its setter to the wrapper rather than set
    // here.
    val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(batchInfoValue.setter, batchInfoNode, node)

    // The parser lambda receives the reply element and the call context.
    return service.callNotNullDefaults("Boards", "boardIssues", wrapper, true) { element, callContext ->
        parseBoardIssuesBatch(element, callContext)
    }
}
