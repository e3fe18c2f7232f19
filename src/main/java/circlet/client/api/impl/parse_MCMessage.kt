/*
 * Reads an MCMessage from a JSON object. content is a required array whose entries each go through
 * the registry as "MCElement", in order, while style, outline and extension are optional.
 */
package circlet.client.api.impl

import circlet.client.api.M2ItemContentDetails
import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCMessage
import circlet.client.api.mc.MCOutline
import circlet.client.api.mc.MessageStyle
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_MCMessage(reader: JsonElement, context: CallContext): MCMessage {
    val json = reader as JsonObject
    // style is mapped onto MessageStyle by name and throws on an unknown name. outline and
    // extension go through the registry as "MCOutline" and "M2ItemContentDetails". A null registry
    // result for any present field throws through !!, so one bad element fails the whole message.
    return MCMessage(
        style = getElement("style", json)?.let { MessageStyle.valueOf(it.asValue().asText()) },
        outline = getElement("outline", json)?.let { context.registry.deserialize<MCOutline>(it.asObject(), context, "MCOutline")!! },
        content = getElement("content", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MCElement>(it.asObject(), context, "MCElement")!! } },
        extension = getElement("extension", json)?.let { context.registry.deserialize<M2ItemContentDetails>(it.asObject(), context, "M2ItemContentDetails")!! }
    )
}
