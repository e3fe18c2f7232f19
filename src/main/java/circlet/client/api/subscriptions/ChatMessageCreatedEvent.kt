/*
 * Serializable webhook payload for a created chat message: a message reference, its channel id and
 * an optional reply-to id.
 */
package circlet.client.api.subscriptions

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

@ApiSerializable
class ChatMessageCreatedEvent(
    val message: Ref<ChannelItemRecord>,
    val channelId: String,
    val replyToId: String?,
) : WebhookEvent
