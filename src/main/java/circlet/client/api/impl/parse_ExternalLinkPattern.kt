/*
 * Reads an ExternalLinkPattern from a JSON object with three required text keys, id, prefix and
 * linkReplacement, and a required boolean enabled.
 */
package circlet.client.api.impl

import circlet.client.api.ExternalLinkPattern
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_ExternalLinkPattern(reader: JsonElement, context: CallContext): ExternalLinkPattern {
    val json = reader as JsonObject
    // No key is optional, so a pattern lacking enabled throws at !! instead of defaulting.
    return ExternalLinkPattern(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        prefix = getElement("prefix", json)!!.let { it.asValue().asText() },
        linkReplacement = getElement("linkReplacement", json)!!.let { it.asValue().asText() },
        enabled = getElement("enabled", json)!!.let { it.asValue().asBoolean() }
    )
}
