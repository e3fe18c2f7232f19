/*
 * Writes an ExtendedType object with key and name, a description left out when null, and its scope
 * type.
 */
package circlet.client.api.impl

import circlet.platform.api.customFields.ExtendedType
import circlet.platform.api.customFields.ExtendedTypeScopeType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeExtendedType(value: ExtendedType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("key", value.key)
    context.putString("name", value.name)
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
    // scopeType is written as the enum constant's name, so renaming a constant changes the output
    // text.
    context.putString("scopeType", value.scopeType.name)
}
