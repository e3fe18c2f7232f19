/*
 * Reads an MCInlineText from a JSON object. content and the markdown flag are required, while
 * style is optional and mapped onto MessageStyle by its exact constant name.
 */
package circlet.client.api.impl

import circlet.client.api.mc.MCInlineText
import circlet.client.api.mc.MessageStyle
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_MCInlineText(reader: JsonElement, context: CallContext): MCInlineText {
    val json = reader as JsonObject
    // A missing content or markdown key throws through !!, while a missing style leaves it null.
    return MCInlineText(
        style = getElement("style", json)?.let { MessageStyle.valueOf(it.asValue().asText()) },
        content = getElement("content", json)!!.let { it.asValue().asText() },
        markdown = getElement("markdown", json)!!.let { it.asValue().asBoolean() }
    )
}
