/*
 * Builds an OpenEnumCFValue whose optional value is parsed by parse_EnumValueData with the same
 * context.
 */
package circlet.client.api.impl

import circlet.client.api.fields.EnumValueData
import circlet.client.api.fields.type.OpenEnumCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_OpenEnumCFValue(reader: JsonElement, context: CallContext): OpenEnumCFValue {
    val json = reader as JsonObject
    // A missing value key gives null instead of throwing.
    return OpenEnumCFValue(
        value = getElement("value", json)?.let { parse_EnumValueData(it, context) }
    )
}
