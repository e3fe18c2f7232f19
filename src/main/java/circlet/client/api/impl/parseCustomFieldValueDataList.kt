/*
 * Parses a JSON array of custom field values into a list.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldValueData
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements

/**
 * Keeps array order; non-array input throws ClassCastException, and an empty array gives an empty
 * list.
 */
suspend fun parseCustomFieldValueDataList(reader: JsonElement, context: CallContext): List<CustomFieldValueData> =
    (reader as JsonArray).elements().map { parseCustomFieldValueData(it, context) }
