/*
 * Turns a board-creation reply element into a value by passing it and the call context to
 * parseBoardRef.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CreateBoardInProjectResultElement() : suspend (JsonElement, CallContext) -> Any? {

    override suspend fun invoke(element: JsonElement, ctx: CallContext): Any? {
        return parseBoardRef(element, ctx)
    }

}
