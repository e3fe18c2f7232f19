/*
 * Adapts parseBoards to the parser function type the service call takes, passing the JSON reply
 * and call context through unchanged.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the response of Boards.findBoards.
internal class FindBoardsResultElement : suspend (JsonElement, CallContext) -> Any? {

    override suspend fun invoke(jsonElement: JsonElement, callContext: CallContext): Any? {
        return parseBoards(jsonElement, callContext)
    }
}
