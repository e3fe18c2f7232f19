/*
 * A PublicChannelsFilter writes no keys, so its object stays empty; the annotation silences
 * unused-parameter warnings.
 */
package circlet.client.api.impl

import circlet.client.api.PublicChannelsFilter
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

@Suppress("UNUSED_PARAMETER")
fun serializePublicChannelsFilter(value: PublicChannelsFilter, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
}
