/*
 * Writes an MpAppCapabilityApi by passing the whole value, builder and registry to
 * serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.apps.MpAppCapabilityApi
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMpAppCapabilityApi(value: MpAppCapabilityApi, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
