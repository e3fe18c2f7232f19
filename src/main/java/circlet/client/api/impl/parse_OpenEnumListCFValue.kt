/*
 * Builds an OpenEnumListCFValue by passing each item of the required values array to
 * parse_EnumValueData with the shared context.
 */
package circlet.client.api.impl

import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.type.OpenEnumListCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_OpenEnumListCFValue(reader: JsonElement, context: CallContext): OpenEnumListCFValue {
    val json = reader as JsonObject
    // The list keeps array order. A missing values key throws, while an empty array gives an empty
    // list.
    return OpenEnumListCFValue(
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { parse_EnumValueData(it, context) } }
    )
}
