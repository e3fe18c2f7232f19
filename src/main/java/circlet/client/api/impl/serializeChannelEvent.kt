/*
 * Writes a channel event. The meta field is nested through serializePolymorphic and the channel is
 * flattened to its fullId() string; both are always present. The remaining five fields are each
 * written only when non-null. Title, topic and description become nested objects through
 * serializeKMod, while archived and isPrivate become booleans. An event with all five null
 * therefore yields just the meta and channel keys.
 */
package circlet.client.api.impl

import circlet.client.api.KMetaMod
import circlet.client.api.M2ChannelRecord
import circlet.client.api.subscriptions.ChannelEvent
import circlet.platform.api.KMod
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelEvent(value: ChannelEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putObject("meta") { serializePolymorphic(value.meta, this, registry) }
    context.putString("channel", value.channel.fullId())
    val title = value.title
    if (title != null) context.putObject("title") { serializeKMod(title, this, registry) }
    val topic = value.topic
    if (topic != null) context.putObject("topic") { serializeKMod(topic, this, registry) }
    val description = value.description
    if (description != null) context.putObject("description") { serializeKMod(description, this, registry) }
    val archived = value.archived
    if (archived != null) context.putBoolean("archived", archived)
    val isPrivate = value.isPrivate
    if (isPrivate != null) context.putBoolean("isPrivate", isPrivate)
}
