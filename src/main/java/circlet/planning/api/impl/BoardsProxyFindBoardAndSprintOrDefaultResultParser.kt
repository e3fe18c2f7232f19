/*
 * Adapts parseBoardAndSprintResult to the parser signature used for findBoardAndSprintOrDefault
 * responses, passing both arguments unchanged.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class BoardsProxyFindBoardAndSprintOrDefaultResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Any? {
        return parseBoardAndSprintResult(p1, p2)
    }
}
