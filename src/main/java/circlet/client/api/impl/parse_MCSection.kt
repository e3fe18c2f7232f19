/*
 * Builds an MCSection from a JSON object. It needs an elements array of MCElement values and
 * accepts an optional style, header and footer. The header and footer both go through the registry
 * as MCText, and style is matched by name against MessageStyle.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCSection
import circlet.client.api.mc.MCText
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

suspend fun parse_MCSection(reader: JsonElement, context: CallContext): MCSection {
    val json = reader as JsonObject
    // Named arguments run in the order written, so a missing elements key throws before style is
    // looked at. For a MessageStyle enum, an unknown style text makes valueOf throw
    // IllegalArgumentException instead of yielding null.
    return MCSection(
        elements = getElement("elements", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<MCElement>(it.asObject(), context, "MCElement")!! } },
        style = getElement("style", json)?.let { MessageStyle.valueOf(it.asValue().asText()) },
        header = getElement("header", json)?.let { context.registry.deserialize<MCText>(it.asObject(), context, "MCText")!! },
        footer = getElement("footer", json)?.let { context.registry.deserialize<MCText>(it.asObject(), context, "MCText")!! }
    )
}
