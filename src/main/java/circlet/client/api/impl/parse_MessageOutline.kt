/*
 * Builds a MessageOutline. text is required, and icon, when present, is deserialized by the
 * registry as an ApiIcon.
 */
package circlet.client.api.impl

import circlet.client.api.mc.ApiIcon
import circlet.client.api.mc.MessageOutline
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MessageOutline(reader: JsonElement, context: CallContext): MessageOutline {
    val json = reader as JsonObject
    // The icon !! sits inside let, so an absent icon gives null. A present icon for which the
    // registry returns null throws.
    return MessageOutline(
        icon = getElement("icon", json)?.let { context.registry.deserialize<ApiIcon>(it.asObject(), context, "ApiIcon")!! },
        text = getElement("text", json)!!.let { it.asValue().asText() }
    )
}
