package circlet.client.api.impl

import circlet.client.api.ChannelTypeMention
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * ChannelTypeMention has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeChannelTypeMention(value: ChannelTypeMention, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
