/*
 * Writes a ChannelIdentifier.Channel as one nested object under channel, whose content
 * serializePolymorphic writes with the given registry.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatChannel
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun writeChannel(value: ChannelIdentifier.Channel, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("channel") { serializePolymorphic(value.channel, this, registry) }
}
