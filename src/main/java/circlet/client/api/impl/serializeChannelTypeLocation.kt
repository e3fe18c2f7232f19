package circlet.client.api.impl

import circlet.client.api.ChannelTypeLocation
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * ChannelTypeLocation has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeChannelTypeLocation(value: ChannelTypeLocation, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
