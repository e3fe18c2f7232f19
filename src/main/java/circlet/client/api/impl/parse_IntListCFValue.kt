/*
 * Builds an IntListCFValue from a required "values" array of ints. [3, 7] gives listOf(3, 7), an
 * empty array gives an empty list, and a missing key throws from !!.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.IntListCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_IntListCFValue(reader: JsonElement, context: CallContext): IntListCFValue {
    val json = reader as JsonObject
    return IntListCFValue(
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { it.asValue().asInt() } }
    )
}
