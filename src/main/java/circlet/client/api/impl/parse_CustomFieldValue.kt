/*
 * Pairs a custom field with its value, and both keys are required. "field" is resolved as a
 * CustomField reference through deserializeRef, with a lambda that deserializes the element as
 * CustomField. "value" is deserialized as CFValue.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_CustomFieldValue(reader: JsonElement, context: CallContext): CustomFieldValue {
    val json = reader as JsonObject
    return CustomFieldValue(
        field = getElement("field", json)!!.let { context.registry.deserializeRef<CustomField>(it, context) { el, c -> c.registry.deserialize<CustomField>(el.asObject(), c, "CustomField")!! }!! },
        value = getElement("value", json)!!.let { context.registry.deserialize<CFValue>(it.asObject(), context, "CFValue")!! }
    )
}
