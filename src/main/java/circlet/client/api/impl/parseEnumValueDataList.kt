/*
 * Parses a JSON array of enum values into a list with parse_EnumValueData.
 */
package circlet.client.api.impl

import circlet.client.api.fields.EnumValueData
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements

/**
 * Array order is kept; a non-array input throws ClassCastException.
 */
suspend fun parseEnumValueDataList(reader: JsonElement, context: CallContext): List<EnumValueData> =
    (reader as JsonArray).elements().map { parse_EnumValueData(it, context) }
