/*
 * Parses an image node. src is required text, and title and alt are optional. Marks go through the
 * context registry, and the optional attrs object is parsed locally by parse_RtImageAttrs.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtDocumentMark
import circlet.client.api.richText.RtImage
import circlet.client.api.richText.RtImageAttrs
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RtImage(reader: JsonElement, context: CallContext): RtImage {
    val json = reader as JsonObject
    // attrs is parsed without the context, because parse_RtImageAttrs takes none. Its own src is
    // required, so an attrs object lacking src throws even though attrs itself is optional.
    return RtImage(
        src = getElement("src", json)!!.let { it.asValue().asText() },
        title = getElement("title", json)?.let { it.asValue().asText() },
        alt = getElement("alt", json)?.let { it.asValue().asText() },
        marks = getElement("marks", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RtDocumentMark>(it.asObject(), context, "RtDocumentMark")!! } },
        attrs = getElement("attrs", json)?.let { parse_RtImageAttrs(it) }
    )
}
