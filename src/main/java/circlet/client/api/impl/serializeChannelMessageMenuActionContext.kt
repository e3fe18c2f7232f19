/*
 * Writes a message menu action context as two nested objects, the channel identifier and then the
 * message identifier. Each is produced by serializePolymorphic with the same registry, and neither
 * is optional.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.apps.ChannelMessageMenuActionContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelMessageMenuActionContext(value: ChannelMessageMenuActionContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("channelIdentifier") { serializePolymorphic(value.channelIdentifier, this, registry) }
    context.putObject("messageIdentifier") { serializePolymorphic(value.messageIdentifier, this, registry) }
}
