package circlet.client.api.impl

import circlet.client.api.SpaceNewsFeed
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * SpaceNewsFeed has no fields, so nothing is written.
 */
@Suppress("UNUSED_PARAMETER")
fun serializeSpaceNewsFeed(value: SpaceNewsFeed, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
