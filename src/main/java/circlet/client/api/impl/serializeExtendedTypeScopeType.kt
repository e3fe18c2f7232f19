/*
 * Writes an ExtendedTypeScopeType as a bare string, its enum constant name, into a value position
 * rather than an object.
 */
package circlet.client.api.impl

import circlet.platform.api.customFields.ExtendedTypeScopeType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

fun serializeExtendedTypeScopeType(value: ExtendedTypeScopeType, context: JsonValueBuilderContext, registry: ExtendableSerializationRegistry) {
    context.addString(value.name)
}
