/*
 * Adapts parse_Ref_SprintRecord to a suspend parser over a JSON element and call context.
 */
package circlet.planning.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

private class BoardsProxyCreateSprintResultParser : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(p1: JsonElement, p2: CallContext): Any? {
        return parse_Ref_SprintRecord(p1, p2)
    }
}
