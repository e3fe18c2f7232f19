/*
 * Reads an M2ChannelContentNamedPrivateChannel with a required name and canHaveThreads flag, plus
 * optional notification defaults, color and icon.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2ChannelContentNamedPrivateChannel
import circlet.client.api.PrivateFeedColor
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_M2ChannelContentNamedPrivateChannel(reader: JsonElement, context: CallContext): M2ChannelContentNamedPrivateChannel {
    val json = reader as JsonObject
    // notificationDefaults, color and icon are null when their keys are absent. color must name a
    // PrivateFeedColor constant exactly, or valueOf throws IllegalArgumentException. icon stays as
    // plain text.
    return M2ChannelContentNamedPrivateChannel(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        notificationDefaults = getElement("notificationDefaults", json)?.let { context.registry.deserialize<ChannelSpecificDefaults>(it.asObject(), context, "ChannelSpecificDefaults")!! },
        canHaveThreads = getElement("canHaveThreads", json)!!.let { it.asValue().asBoolean() },
        color = getElement("color", json)?.let { PrivateFeedColor.valueOf(it.asValue().asText()) },
        icon = getElement("icon", json)?.let { it.asValue().asText() }
    )
}
