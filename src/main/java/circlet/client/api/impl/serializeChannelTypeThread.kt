package circlet.client.api.impl

import circlet.client.api.ChannelTypeThread
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * ChannelTypeThread has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeChannelTypeThread(value: ChannelTypeThread, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
