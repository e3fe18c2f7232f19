/*
 * Writes a PermissionContextIdentifier by passing it and the registry to serializePolymorphic on
 * the same context, without a wrapping key.
 */
package circlet.client.api.impl

import circlet.client.api.PermissionContextIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializePermissionContextIdentifier(value: PermissionContextIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
