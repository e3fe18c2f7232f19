/*
 * Writes the optional channel identifier as a nested object through serializePolymorphic. When the
 * channel is null, nothing is written and the resulting object is empty.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.search.ChannelFilterValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelFilterValue(value: ChannelFilterValue, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val channel = value.channel
    if (channel != null) context.putObject("channel") { serializePolymorphic(channel, this, registry) }
}
