/*
 * Wraps parseSprint as the reply parser for findSprintOrGetCurrent, forwarding the JSON element
 * and call context and returning whatever it yields.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Parses the response of Boards.findSprintOrGetCurrent.
internal class FindSprintOrGetCurrentResultElement : suspend (JsonElement, CallContext) -> Any? {

    override suspend fun invoke(jsonElement: JsonElement, callContext: CallContext): Any? {
        return parseSprint(jsonElement, callContext)
    }
}
