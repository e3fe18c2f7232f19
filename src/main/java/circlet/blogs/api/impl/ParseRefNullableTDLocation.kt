/*
 * Adapts parse_TD_Location into a suspend function object, forwarding the JSON element and call
 * context.
 */
package circlet.blogs.api.impl

import circlet.client.api.impl.parse_TD_Location
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefNullableTDLocation : suspend (JsonElement, CallContext) -> Any? {
    override suspend operator fun invoke(json: JsonElement, context: CallContext) =
        parse_TD_Location(json, context)
}
