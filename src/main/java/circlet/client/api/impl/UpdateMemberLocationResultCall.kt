/*
 * Parser for the updateMemberLocation reply; it produces a member location through
 * parseTDMemberLocation.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class UpdateMemberLocationResultCall : suspend (JsonElement, CallContext) -> Any {
    override suspend fun invoke(node: JsonElement, callContext: CallContext): Any = parseTDMemberLocation(node, callContext)
}
