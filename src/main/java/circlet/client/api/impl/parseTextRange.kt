/*
 * Reads a TextRange from an object whose integer start and length are both required; no call
 * context is taken.
 */
package circlet.client.api.impl

import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement
import runtime.text.TextRange

fun parseTextRange(reader: JsonElement): TextRange {
    val json = reader as JsonObject
    return TextRange(
        start = getElement("start", json)!!.asValue().asInt(),
        length = getElement("length", json)!!.asValue().asInt()
    )
}
