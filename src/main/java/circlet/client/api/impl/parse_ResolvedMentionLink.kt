/*
 * Builds a ResolvedMentionLink from a JSON object whose mention and link keys are both required; a
 * missing key throws at its !!.
 */
package circlet.client.api.impl

import circlet.client.api.ResolvedMentionLink
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * Takes no context, since neither field needs the registry.
 */
fun parse_ResolvedMentionLink(reader: JsonElement): ResolvedMentionLink {
    val json = reader as JsonObject
    return ResolvedMentionLink(
        mention = getElement("mention", json)!!.asValue().asText2(),
        link = getElement("link", json)!!.asValue().asText2()
    )
}
