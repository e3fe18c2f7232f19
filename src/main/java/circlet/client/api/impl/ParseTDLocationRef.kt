/*
 * Exposes parse_TD_Location as a singleton suspend function value that forwards both of its
 * arguments unchanged.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseTDLocationRef : suspend (JsonElement, CallContext) -> Any? {
    override suspend fun invoke(element: JsonElement, callContext: CallContext): Any? =
        parse_TD_Location(element, callContext)
}
