/*
 * Serializable webhook payload for an edited chat message, carrying channel id, optional reply-to
 * id and message reference.
 */
package circlet.client.api.subscriptions

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

/**
 * UpdatedAt and edited are nullable KMod wrappers, so either may be absent from an event.
 */
@ApiSerializable
class ChatMessageUpdatedEvent(
    val channelId: String,
    val replyToId: String?,
    val message: Ref<ChannelItemRecord>,
    val updatedAt: KMod<KotlinXDateTime>?,
    val edited: KMod<Boolean>?
) : WebhookEvent
