/*
 * Writes a message-created event: the message as a full id string, the channel id, and the reply
 * target id only when one is set.
 */
package circlet.client.api.impl

import circlet.client.api.subscriptions.ChatMessageCreatedEvent
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeChatMessageCreatedEvent(value: ChatMessageCreatedEvent, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("message", value.message.fullId())
    context.putString("channelId", value.channelId)
    val replyToId = value.replyToId
    // A null replyToId leaves the key out instead of writing JSON null.
    if (replyToId != null) {
        context.putString("replyToId", replyToId)
    }
}
