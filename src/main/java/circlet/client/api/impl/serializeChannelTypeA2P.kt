package circlet.client.api.impl

import circlet.client.api.ChannelTypeA2P
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * ChannelTypeA2P has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeChannelTypeA2P(value: ChannelTypeA2P, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
