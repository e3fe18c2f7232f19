/*
 * Parses an emoji inline node: emojiName is taken as text, and the marks array becomes a list of
 * RtDocumentMark values deserialized through the context registry.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtDocumentMark
import circlet.client.api.richText.RtEmoji
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RtEmoji(reader: JsonElement, context: CallContext): RtEmoji {
    val json = reader as JsonObject
    // Both keys are required, so an emoji with no marks must still carry an empty marks array,
    // otherwise !! throws.
    return RtEmoji(
        emojiName = getElement("emojiName", json)!!.let { it.asValue().asText() },
        marks = getElement("marks", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RtDocumentMark>(it.asObject(), context, "RtDocumentMark")!! } }
    )
}
