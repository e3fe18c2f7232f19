/*
 * Builds an MCText from a JSON object with two required scalars, content and markdown, and three
 * optional parts. The optional accessory is deserialized through the registry as MCElement; style
 * and size are matched by name against MessageStyle and MessageTextSize.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCElement
import circlet.client.api.mc.MCText
import circlet.client.api.mc.MessageStyle
import circlet.client.api.mc.MessageTextSize
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MCText(reader: JsonElement, context: CallContext): MCText {
    val json = reader as JsonObject
    // If content or markdown is absent, the !! throws. If markdown holds something asBoolean
    // cannot read, the value accessor fails instead of the field defaulting to false.
    return MCText(
        content = getElement("content", json)!!.let { it.asValue().asText() },
        markdown = getElement("markdown", json)!!.let { it.asValue().asBoolean() },
        accessory = getElement("accessory", json)?.let { context.registry.deserialize<MCElement>(it.asObject(), context, "MCElement")!! },
        style = getElement("style", json)?.let { MessageStyle.valueOf(it.asValue().asText()) },
        size = getElement("size", json)?.let { MessageTextSize.valueOf(it.asValue().asText()) }
    )
}
