/*
 * Parses EnumCFValue from an optional value key, which parse_EnumValueData reads when it is
 * present. An object without that key gives an EnumCFValue whose value is null.
 */
package circlet.client.api.impl

import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.type.EnumCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_EnumCFValue(reader: JsonElement, context: CallContext): EnumCFValue {
    val json = reader as JsonObject
    return EnumCFValue(
        value = getElement("value", json)?.let { parse_EnumValueData(it, context) }
    )
}
