/*
 * Reads where a symbol is defined: a required file path, plus a required text range that
 * parseTextRange reads from the nested element.
 */
package circlet.client.api.impl

import runtime.json.JsonElement
import runtime.code.SymbolDefinitionLocation
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement
import runtime.text.TextRange

suspend fun parse_SymbolDefinitionLocation(j: JsonElement): SymbolDefinitionLocation {
    val json = j as JsonObject
    // Both keys are required, so either one missing throws NullPointerException at its !! before
    // the location is built.
    return SymbolDefinitionLocation(
        path = getElement("path", json)!!.asValue().asText2(),
        range = getElement("range", json)!!.let { parseTextRange(it) }
    )
}
