package circlet.client.api.impl

import circlet.client.api.ChannelTypeCodeDiscussion
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * ChannelTypeCodeDiscussion has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeChannelTypeCodeDiscussion(value: ChannelTypeCodeDiscussion, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
