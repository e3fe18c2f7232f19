package circlet.client.api.impl

import circlet.client.api.ChannelTypeShared
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * ChannelTypeShared has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeChannelTypeShared(value: ChannelTypeShared, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
