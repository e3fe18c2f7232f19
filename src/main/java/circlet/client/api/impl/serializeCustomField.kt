/*
 * Writes a custom field definition as one JSON object, key by key in a fixed order. Plain strings,
 * booleans and the sort order go in directly. Nested parts such as the extended type, field type,
 * constraint, default value, scope and parameters are each handed to serializePolymorphic inside
 * their own nested object. Nullable members are skipped when null, so a reader must treat a
 * missing key as null.
 */
package circlet.client.api.impl

import circlet.client.api.fields.AccessType
import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFParameters
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.client.api.fields.CustomField
import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCustomField(value: CustomField, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("extendedType") { serializePolymorphic(value.extendedType, this, registry) }
    context.putString("id", value.id)
    context.putString("name", value.name)
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
    val deprecatedDescription = value.deprecatedDescription
    if (deprecatedDescription != null) {
        context.putString("deprecatedDescription", deprecatedDescription)
    }
    context.putObject("type") { serializePolymorphic(value.type, this, registry) }
    val constraint = value.constraint
    if (constraint != null) {
        context.putObject("constraint") { serializePolymorphic(constraint, this, registry) }
    }
    context.putBoolean("required", value.required)
    context.putBoolean("hidden", value.hidden)
    val accessType = value.accessType
    if (accessType != null) {
        // The enum is written by its name, so renaming an AccessType constant changes the JSON.
        context.putString("accessType", accessType.name)
    }
    // Unlike constraint and scope, defaultValue is not null-checked, so its nested object is
    // always written.
    context.putObject("defaultValue") { serializePolymorphic(value.defaultValue, this, registry) }
    context.putInt("sortOrder", value.sortOrder)
    val scope = value.scope
    if (scope != null) {
        context.putObject("scope") { serializePolymorphic(scope, this, registry) }
    }
    val mandatory = value.mandatory
    // mandatory is a nullable Boolean. true and false are written, while null drops the key, so
    // all three states survive.
    if (mandatory != null) {
        context.putBoolean("mandatory", mandatory)
    }
    val parameters = value.parameters
    if (parameters != null) {
        context.putObject("parameters") { serializePolymorphic(parameters, this, registry) }
    }
    context.putBoolean("enabled", value.enabled)
    context.putString("arenaId", value.arenaId)
}
