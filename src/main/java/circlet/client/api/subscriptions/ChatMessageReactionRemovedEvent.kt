/*
 * Mirrors ChatMessageReactionAddedEvent field for field, as a separate serializable, API-flagged
 * webhook payload type for a removed reaction.
 */
package circlet.client.api.subscriptions

import circlet.client.api.CPrincipal
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class ChatMessageReactionRemovedEvent(
    val messageId: String,
    val channelId: String,
    val threadId: String?,
    val actor: CPrincipal,
    val reaction: String,
    val reactionCount: Int,
) : WebhookEvent
