/*
 * Serializable webhook payload with the same fields as ChatMessageCreatedEvent: message reference,
 * channel id string and nullable reply-to id.
 */
package circlet.client.api.subscriptions

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
class ChatMessageDeletedEvent(
    val message: Ref<ChannelItemRecord>,
    val channelId: String,
    val replyToId: String?,
) : WebhookEvent
