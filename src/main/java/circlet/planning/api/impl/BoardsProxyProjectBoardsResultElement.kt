/*
 * Parses a projectBoards response by passing the JSON element and call context straight to
 * parseBatch, returning its untyped result.
 */
package circlet.planning.api.impl

import circlet.client.api.impl.parseBatch
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class BoardsProxyProjectBoardsResultElement : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Any? = parseBatch(p1, p2)
}
