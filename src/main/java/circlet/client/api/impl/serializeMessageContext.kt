/*
 * Writes a MessageContext as a JSON object. The message id, channel id and url are always written;
 * thread id, chat message, attachments and body are each added only when non-null. The chat
 * message and each attachment become nested objects through serializePolymorphic.
 */
package circlet.client.api.impl

import circlet.client.api.Attachment
import circlet.client.api.apps.MessageContext
import circlet.client.api.mc.ChatMessage
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeMessageContext(value: MessageContext, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("messageId", value.messageId)
    context.putString("channelId", value.channelId)
    val threadId = value.threadId
    if (threadId != null) {
        context.putString("threadId", threadId)
    }
    val chatMessage = value.chatMessage
    if (chatMessage != null) {
        context.putObject("chatMessage") { serializePolymorphic(chatMessage, this, registry) }
    }
    val attachments = value.attachments
    if (attachments != null) {
        // Attachments keep their list order. An empty list still writes the array; only null omits
        // the key.
        context.putArray("attachments") { for (item in attachments) addObject { serializePolymorphic(item, this, registry) } }
    }
    val body = value.body
    if (body != null) {
        context.putString("body", body)
    }
    context.putString("url", value.url)
}
