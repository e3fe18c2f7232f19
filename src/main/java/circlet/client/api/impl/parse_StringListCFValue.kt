/*
 * Reads a string-list custom field value from the object's required "values" array, reading each
 * element as text.
 */
package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.fields.type.StringListCFValue
import runtime.json.JsonArray
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_StringListCFValue(j: JsonElement): StringListCFValue {
    val json = j as JsonObject
    // An empty array gives an empty list. A missing key throws at the !!, and a value that is not
    // an array fails the JsonArray cast.
    return StringListCFValue(
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } }
    )
}
