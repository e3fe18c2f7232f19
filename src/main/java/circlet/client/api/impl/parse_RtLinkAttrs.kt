/*
 * Turns a JSON object into link attributes. href is required, while title and mention are optional
 * text, and the optional details are passed to the call context's registry for reading.
 */
package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.richText.RtLinkAttrs
import circlet.client.api.richText.RtLinkDetails
import circlet.platform.api.CallContext
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// A link mark's legacy attributes: a plain nested object whose details name their own class.
suspend fun parse_RtLinkAttrs(j: JsonElement, context: CallContext): RtLinkAttrs {
    val json = j as JsonObject
    // Text here is read with asText rather than asText2. If the registry returns null for details,
    // the !! throws, so details is null only when its key is absent.
    return RtLinkAttrs(
        href = getElement("href", json)!!.let { it.asValue().asText() },
        title = getElement("title", json)?.let { it.asValue().asText() },
        mention = getElement("mention", json)?.let { it.asValue().asText() },
        details = getElement("details", json)?.let { context.registry.deserialize<RtLinkDetails>(it.asObject(), context, "RtLinkDetails")!! }
    )
}
