/*
 * Hands a ChannelType to serializePolymorphic on this same context, so the fields written depend
 * entirely on that function.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelType(value: ChannelType, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    serializePolymorphic(value, context, registry)
}
