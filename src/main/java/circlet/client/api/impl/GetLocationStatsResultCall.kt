/*
 * Parser for the getLocationStats reply; it delegates to the parseLocationStats extension on the
 * JSON node.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class GetLocationStatsResultCall : suspend (JsonElement, CallContext) -> Any {
    override suspend fun invoke(node: JsonElement, callContext: CallContext): Any = node.parseLocationStats(callContext)
}
