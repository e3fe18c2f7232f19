/*
 * Builds an EnumListCFValue from a JSON object, reading it exactly as parse_EnumListCFType does:
 * each element of the required values array goes through parse_EnumValueData.
 */
package circlet.client.api.impl

import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.type.EnumListCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_EnumListCFValue(reader: JsonElement, context: CallContext): EnumListCFValue {
    val json = reader as JsonObject
    // Element order in the array is kept in the resulting list.
    return EnumListCFValue(
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { parse_EnumValueData(it, context) } }
    )
}
