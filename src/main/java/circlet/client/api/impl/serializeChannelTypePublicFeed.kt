package circlet.client.api.impl

import circlet.client.api.ChannelTypePublicFeed
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * ChannelTypePublicFeed has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeChannelTypePublicFeed(value: ChannelTypePublicFeed, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
