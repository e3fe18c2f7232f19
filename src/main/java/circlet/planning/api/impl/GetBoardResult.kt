/*
 * Builds the getBoard request, an object holding a single "board" field made from the identifier,
 * and sends it through the proxy's service. The reply is parsed into a board reference by
 * GetBoardElement, and the call goes through callNotNullDefaults.
 */
package circlet.planning.api.impl

import circlet.planning.BoardIdentifier
import circlet.platform.api.Ref
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class GetBoardResult(private val proxy: BoardsProxy, private val boardId: BoardIdentifier?) {
    suspend operator fun invoke(): Ref<*> {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)

        // The builder context is used only to obtain the "board" field, whose node is attached
        // even for a null boardId, leaving it an empty object then.
        val boardField = JsonBuilderContext(node, factory, objectMapper).field("board")
        val boardNode = ObjectNode(boardField.factory)
        val boardContext = JsonBuilderContext(boardNode, boardField.factory, boardField.mapper)
        boardId?.let { serializeBoardIdentifier(it, boardContext, proxy.service.serializationRegistry) }
        boardField.setter(boardNode)

        val requestWrapper = JsonObjectWrapper(node)
        return proxy.service.callNotNullDefaults("Boards", "getBoard", requestWrapper, true, GetBoardElement()::invoke)
    }
}
