/*
 * Builds a MatchSnippet from a JSON object with required propertyName and snippet strings and an
 * optional isCodeSnippet flag.
 */
package circlet.client.api.impl

import circlet.client.api.MatchSnippet
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * Unlike its neighbours, this function is not suspend and takes no CallContext, because nothing it
 * reads needs the registry.
 */
fun parse_MatchSnippet(reader: JsonElement): MatchSnippet {
    val json = reader as JsonObject
    return MatchSnippet(
        propertyName = getElement("propertyName", json)!!.asValue().asText2(),
        snippet = getElement("snippet", json)!!.asValue().asText2(),
        isCodeSnippet = getElement("isCodeSnippet", json)?.let { it.asValue().asBoolean() }
    )
}
