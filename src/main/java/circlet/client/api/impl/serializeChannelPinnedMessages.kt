/*
 * Writes pinned messages for a channel. The channel and each message reference are written as
 * fullId() strings. The id, archived and arenaId fields are always written, and temporaryId only
 * when non-null. A null messages list leaves the key out, while an empty one writes an empty
 * array.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelPinnedMessages
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChannelPinnedMessages(value: ChannelPinnedMessages, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("channel", value.channel.fullId())
    val messages = value.messages
    if (messages != null) {
        context.putArray("messages") { for (item in messages) addString(item.fullId()) }
    }
    context.putString("id", value.id)
    context.putBoolean("archived", value.archived)
    val temporaryId = value.temporaryId
    if (temporaryId != null) {
        context.putString("temporaryId", temporaryId)
    }
    context.putString("arenaId", value.arenaId)
}
