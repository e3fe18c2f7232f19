/*
 * Adapts parseFirstStarredBoard to a suspend parser over a JSON element and call context, passing
 * both through.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

private class BoardsProxyFindBoardOrGetFirstStarredResult11 : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Any? {
        return parseFirstStarredBoard(p1, p2)
    }
}
