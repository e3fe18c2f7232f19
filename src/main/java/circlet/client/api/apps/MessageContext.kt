/*
 * Points at a chat message: message, channel and optional thread ids, optional message object,
 * attachments and body, and a required url.
 */
package circlet.client.api.apps

import circlet.client.api.Attachment
import circlet.client.api.mc.ChatMessage
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MessageContext(
    val messageId: String,
    val channelId: String,
    val threadId: String?,
    val chatMessage: ChatMessage?,
    val attachments: List<Attachment>?,
    val body: String?,
    val url: String,
)
