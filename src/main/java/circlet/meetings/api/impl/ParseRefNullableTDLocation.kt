/*
 * Lets parse_TD_Location be used as a suspend (JsonElement, CallContext) -> Any? value by
 * forwarding both arguments to it directly.
 */
package circlet.meetings.api.impl

import circlet.client.api.impl.parse_TD_Location
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal object ParseRefNullableTDLocation : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, context: CallContext): Any? {
        return parse_TD_Location(element, context)
    }
}
