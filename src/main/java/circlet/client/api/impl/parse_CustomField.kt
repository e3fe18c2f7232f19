/*
 * Decodes a custom field definition from a JSON object. Nested parts such as the extended type,
 * type, constraint, default value and parameters are deserialized by the registry under their
 * class names. accessType is looked up by enum name, scope is parsed by parse_ExtendedTypeScope
 * without the call context, and the remaining scalars are read as text, booleans or an int.
 */
package circlet.client.api.impl

import circlet.client.api.fields.AccessType
import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFParameters
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.platform.api.CallContext
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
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

/**
 * The required keys are extendedType, id, name, type, required, hidden, defaultValue, sortOrder,
 * enabled and arenaId, and a missing one throws at its !!. description, deprecatedDescription,
 * constraint, accessType, scope, mandatory and parameters become null when absent. mandatory is
 * therefore a nullable boolean beside the required "required" and "hidden" flags.
 */
suspend fun parse_CustomField(reader: JsonElement, context: CallContext): CustomField {
    val json = reader as JsonObject
    // enumValueOf throws IllegalArgumentException for an accessType name that AccessType does not
    // define. A registry call that returns null for a present nested object throws at its !!.
    return CustomField(
        extendedType = getElement("extendedType", json)!!.let { context.registry.deserialize<ExtendedType>(it.asObject(), context, "ExtendedType")!! },
        id = getElement("id", json)!!.asValue().asText2(),
        name = getElement("name", json)!!.asValue().asText2(),
        description = getElement("description", json)?.let { it.asValue().asText2() },
        deprecatedDescription = getElement("deprecatedDescription", json)?.let { it.asValue().asText2() },
        type = getElement("type", json)!!.let { context.registry.deserialize<CFType>(it.asObject(), context, "CFType")!! },
        constraint = getElement("constraint", json)?.let { context.registry.deserialize<CFConstraint>(it.asObject(), context, "CFConstraint")!! },
        required = getElement("required", json)!!.asValue().asBoolean(),
        hidden = getElement("hidden", json)!!.asValue().asBoolean(),
        accessType = getElement("accessType", json)?.let { enumValueOf<AccessType>(it.asValue().asText2()) },
        defaultValue = getElement("defaultValue", json)!!.let { context.registry.deserialize<CFValue>(it.asObject(), context, "CFValue")!! },
        sortOrder = getElement("sortOrder", json)!!.asValue().asInt(),
        scope = getElement("scope", json)?.let { parse_ExtendedTypeScope(it) },
        mandatory = getElement("mandatory", json)?.let { it.asValue().asBoolean() },
        parameters = getElement("parameters", json)?.let { context.registry.deserialize<CFParameters>(it.asObject(), context, "CFParameters")!! },
        enabled = getElement("enabled", json)!!.asValue().asBoolean(),
        arenaId = getElement("arenaId", json)!!.asValue().asText2()
    )
}
