/*
 * Hands a GuestType straight to serializePolymorphic with the same context and registry, adding no
 * keys of its own.
 */
package circlet.client.api.impl

import circlet.client.api.td.GuestType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeGuestType(value: GuestType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
