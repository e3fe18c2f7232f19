package circlet.client.api.impl

import circlet.client.api.ChannelTypeP2P
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * ChannelTypeP2P has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeChannelTypeP2P(value: ChannelTypeP2P, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
