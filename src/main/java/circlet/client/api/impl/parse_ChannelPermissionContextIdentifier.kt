/*
 * Builds a ChannelPermissionContextIdentifier whose channel is the required "channel" value taken
 * as text; the call context is not used.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelPermissionContextIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ChannelPermissionContextIdentifier(reader: JsonElement, context: CallContext): ChannelPermissionContextIdentifier {
    val json = reader as JsonObject
    return ChannelPermissionContextIdentifier(
        channel = getElement("channel", json)!!.let { it.asValue().asText() }
    )
}
