/*
 * Builds a CFEnumValuesModification from three required arrays. valuesToAdd and valuesToUpdate are
 * parsed element by element with parse_EnumValueData, and valuesToDelete is read as a list of text
 * values.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValuesModification
import circlet.client.api.fields.EnumValueData
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_CFEnumValuesModification(reader: JsonElement, context: CallContext): CFEnumValuesModification {
    val json = reader as JsonObject
    // Each list keeps its JSON order, and an empty array gives an empty list. A missing key or a
    // non-array value fails the whole call.
    return CFEnumValuesModification(
        valuesToAdd = getElement("valuesToAdd", json)!!.let { (it as JsonArray).elements().map { parse_EnumValueData(it, context) } },
        valuesToUpdate = getElement("valuesToUpdate", json)!!.let { (it as JsonArray).elements().map { parse_EnumValueData(it, context) } },
        valuesToDelete = getElement("valuesToDelete", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText() } }
    )
}
