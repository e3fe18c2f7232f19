/*
 * Reads a JSON array into a List of CustomFieldData, calling parseCustomFieldData on each element
 * in order, so an empty array gives an empty list.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CustomFieldData
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements

suspend fun parseCustomFieldDataList(reader: JsonElement, context: CallContext): List<CustomFieldData> =
    (reader as JsonArray).elements().map { parseCustomFieldData(it, context) }
