/*
 * Builds a ChannelPermissionTarget from the required "channel" member, which
 * parseChannelIdentifier reads directly from the element without the call context or the registry.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelPermissionTarget
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_ChannelPermissionTarget(reader: JsonElement, context: CallContext): ChannelPermissionTarget {
    val json = reader as JsonObject
    return ChannelPermissionTarget(
        channel = getElement("channel", json)!!.let { parseChannelIdentifier(it) }
    )
}
