/*
 * Reads one syntax markup span from a JSON object: an optional type naming a SyntaxMarkupType
 * constant, and a required range read by parseTextRange.
 */
package circlet.client.api.impl

import runtime.json.JsonElement
import runtime.code.SyntaxMarkup
import runtime.code.SyntaxMarkupType
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement
import runtime.text.TextRange

suspend fun parse_SyntaxMarkup(j: JsonElement): SyntaxMarkup {
    val json = j as JsonObject
    // A missing type leaves it null, but type text that matches no constant makes enumValueOf
    // throw IllegalArgumentException.
    return SyntaxMarkup(
        type = getElement("type", json)?.let { enumValueOf<SyntaxMarkupType>(it.asValue().asText2()) },
        range = getElement("range", json)!!.let { parseTextRange(it) }
    )
}
