/*
 * Reads a CustomFieldData. Scalar settings are read directly, the type comes from a
 * CustomFieldType constant name, and parameters, defaultValue and constraint are deserialized by
 * the registry as CFParameters, CFValue and CFConstraint. parseCustomFieldDataList and
 * parseCustomFieldValueData both call this function.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFParameters
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomFieldData
import circlet.client.api.fields.CustomFieldType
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

suspend fun parseCustomFieldData(reader: JsonElement, context: CallContext): CustomFieldData {
    val json = reader as JsonObject
    // id, name, type, multivalued, required, defaultValue, order and archived must be present, or
    // !! throws NullPointerException. parameters, constraint and description are null when absent.
    // A type text that names no CustomFieldType constant makes enumValueOf throw
    // IllegalArgumentException.
    return CustomFieldData(
        id = getElement("id", json)!!.asValue().asText2(),
        name = getElement("name", json)!!.asValue().asText2(),
        type = getElement("type", json)!!.let { enumValueOf<CustomFieldType>(it.asValue().asText2()) },
        multivalued = getElement("multivalued", json)!!.asValue().asBoolean(),
        parameters = getElement("parameters", json)?.let { context.registry.deserialize<CFParameters>(it.asObject(), context, "CFParameters")!! },
        required = getElement("required", json)!!.asValue().asBoolean(),
        defaultValue = getElement("defaultValue", json)!!.let { context.registry.deserialize<CFValue>(it.asObject(), context, "CFValue")!! },
        constraint = getElement("constraint", json)?.let { context.registry.deserialize<CFConstraint>(it.asObject(), context, "CFConstraint")!! },
        description = getElement("description", json)?.let { it.asValue().asText2() },
        order = getElement("order", json)!!.asValue().asInt(),
        archived = getElement("archived", json)!!.asValue().asBoolean()
    )
}
