/*
 * Parser given to the create call; it turns the reply's JSON node into a member location with
 * parseTDMemberLocation.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class CreateMemberLocationResultCall : suspend (JsonElement, CallContext) -> Any {
    override suspend fun invoke(node: JsonElement, callContext: CallContext): Any = parseTDMemberLocation(node, callContext)
}
