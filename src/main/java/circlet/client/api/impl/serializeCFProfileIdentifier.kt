/*
 * Writes a CFProfileIdentifier as an object holding one nested "profile" object, which
 * serializePolymorphic fills from the ProfileIdentifier using the caller's registry.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.fields.CFProfileIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeCFProfileIdentifier(value: CFProfileIdentifier, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("profile") { serializePolymorphic(value.profile, this, registry) }
}
