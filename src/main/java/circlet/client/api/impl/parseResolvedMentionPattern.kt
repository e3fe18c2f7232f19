/*
 * Builds a ResolvedMentionPattern from a JSON object with a required pattern string, a required
 * ignoreCase flag and an optional isPrefixWithDigits flag.
 */
package circlet.client.api.impl

import circlet.client.api.ResolvedMentionPattern
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parseResolvedMentionPattern(reader: JsonElement, context: CallContext): ResolvedMentionPattern {
    val json = reader as JsonObject
    // isPrefixWithDigits stays null when absent, which callers see as distinct from false. pattern
    // is kept as text and not compiled here.
    return ResolvedMentionPattern(
        pattern = getElement("pattern", json)!!.asValue().asText2(),
        ignoreCase = getElement("ignoreCase", json)!!.asValue().asBoolean(),
        isPrefixWithDigits = getElement("isPrefixWithDigits", json)?.let { it.asValue().asBoolean() }
    )
}
