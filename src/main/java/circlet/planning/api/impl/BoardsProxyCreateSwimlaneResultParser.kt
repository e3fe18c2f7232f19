/*
 * Adapts parse_Ref_SwimlaneRecord to the parser signature that createSwimlane passes to
 * callNotNullDefaults.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class BoardsProxyCreateSwimlaneResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Any? {
        return parse_Ref_SwimlaneRecord(p1, p2)
    }
}
