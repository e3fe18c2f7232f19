/*
 * Serializable, API-flagged webhook payload for an added reaction: message, channel and optional
 * thread ids, the acting principal, the reaction and a count.
 */
package circlet.client.api.subscriptions

import circlet.client.api.CPrincipal
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class ChatMessageReactionAddedEvent(
    val messageId: String,
    val channelId: String,
    val threadId: String?,
    val actor: CPrincipal,
    val reaction: String,
    val reactionCount: Int,
) : WebhookEvent
