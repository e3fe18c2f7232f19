/*
 * Pairs a custom field with its value. customField is read by parseCustomFieldData, and value is
 * deserialized by the registry as a CFValue.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomFieldData
import circlet.client.api.fields.CustomFieldValueData
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parseCustomFieldValueData(reader: JsonElement, context: CallContext): CustomFieldValueData {
    val json = reader as JsonObject
    // Both keys are required, and the field is parsed before the value, so a malformed customField
    // throws before value is read.
    return CustomFieldValueData(
        customField = getElement("customField", json)!!.let { parseCustomFieldData(it, context) },
        value = getElement("value", json)!!.let { context.registry.deserialize<CFValue>(it.asObject(), context, "CFValue")!! }
    )
}
