/*
 * Reads an MCInlineGroup from a JSON object. Each entry of the required elements array goes
 * through the registry as an "MCInlineElement", and the optional accessory as an "MCElement". The
 * optional textSize is mapped onto MessageTextSize by name.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCInlineElement
import circlet.client.api.mc.MCInlineGroup
import circlet.client.api.mc.MessageTextSize
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_MCInlineGroup(reader: JsonElement, context: CallContext): MCInlineGroup {
    val json = reader as JsonObject
    // accessory and textSize are null when absent. An unknown textSize name makes valueOf throw
    // IllegalArgumentException.
    return MCInlineGroup(
        elements = getElement("elements", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MCInlineElement>(it.asObject(), context, "MCInlineElement")!! } },
        accessory = getElement("accessory", json)?.let { context.registry.deserialize<MCElement>(it.asObject(), context, "MCElement")!! },
        textSize = getElement("textSize", json)?.let { MessageTextSize.valueOf(it.asValue().asText()) }
    )
}
