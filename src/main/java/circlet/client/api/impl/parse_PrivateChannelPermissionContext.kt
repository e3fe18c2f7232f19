/*
 * Turns a JSON object into a PrivateChannelPermissionContext that carries the required channelId
 * text.
 */
package circlet.client.api.impl

import circlet.client.api.PrivateChannelPermissionContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PrivateChannelPermissionContext(reader: JsonElement, context: CallContext): PrivateChannelPermissionContext {
    // A non-object input throws ClassCastException, and an absent channelId throws at the !! in
    // the constructor call.
    val json = reader as JsonObject
    return PrivateChannelPermissionContext(
        channelId = getElement("channelId", json)!!.let { it.asValue().asText() }
    )
}
