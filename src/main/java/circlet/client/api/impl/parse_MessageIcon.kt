/*
 * Builds a MessageIcon from a JSON object. The required icon is handed to the context registry
 * under the type name "ApiIcon", and the optional style is matched by MessageStyle constant name.
 */
package circlet.client.api.impl

import circlet.client.api.mc.ApiIcon
import circlet.client.api.mc.MessageIcon
import circlet.client.api.mc.MessageStyle
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MessageIcon(reader: JsonElement, context: CallContext): MessageIcon {
    val json = reader as JsonObject
    // A missing icon throws, and so does a null registry result. A style text that names no
    // MessageStyle constant makes valueOf throw.
    return MessageIcon(
        icon = getElement("icon", json)!!.let { context.registry.deserialize<ApiIcon>(it.asObject(), context, "ApiIcon")!! },
        style = getElement("style", json)?.let { MessageStyle.valueOf(it.asValue().asText()) }
    )
}
