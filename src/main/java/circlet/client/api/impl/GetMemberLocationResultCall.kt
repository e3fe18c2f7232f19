/*
 * Parser for the getMemberLocation reply; it maps the JSON node to a member location with
 * parseTDMemberLocation.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GetMemberLocationResultCall : suspend (JsonElement, CallContext) -> Any {
    override suspend fun invoke(node: JsonElement, callContext: CallContext): Any = parseTDMemberLocation(node, callContext)
}
