package circlet.client.api.impl

import circlet.client.api.M2ChannelRestoredItemDetails
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * M2ChannelRestoredItemDetails has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeM2ChannelRestoredItemDetails(value: M2ChannelRestoredItemDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
