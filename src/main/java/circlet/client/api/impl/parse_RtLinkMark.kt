/*
 * Parses a link mark. href is required, and title and mention are optional text. details is
 * deserialized through the context registry as RtLinkDetails. attrs goes to parse_RtLinkAttrs,
 * which, unlike the other attrs parsers here, receives the context.
 */
package circlet.client.api.impl

import circlet.client.api.richText.RtLinkAttrs
import circlet.client.api.richText.RtLinkDetails
import circlet.client.api.richText.RtLinkMark
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_RtLinkMark(reader: JsonElement, context: CallContext): RtLinkMark {
    val json = reader as JsonObject
    // When details is present, the registry result must be non-null or !! throws; when the key is
    // absent, details is simply null.
    return RtLinkMark(
        href = getElement("href", json)!!.let { it.asValue().asText() },
        title = getElement("title", json)?.let { it.asValue().asText() },
        mention = getElement("mention", json)?.let { it.asValue().asText() },
        details = getElement("details", json)?.let { context.registry.deserialize<RtLinkDetails>(it.asObject(), context, "RtLinkDetails")!! },
        attrs = getElement("attrs", json)?.let { parse_RtLinkAttrs(it, context) }
    )
}
