/*
 * Parser for the memberLocations reply; it builds the batch with the parseMemberLocationBatch
 * extension on the JSON node.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class MemberLocationsResultCall : suspend (JsonElement, CallContext) -> Any {
    override suspend fun invoke(node: JsonElement, callContext: CallContext): Any = node.parseMemberLocationBatch(callContext)
}
