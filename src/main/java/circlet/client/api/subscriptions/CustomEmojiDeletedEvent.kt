/*
 * Serializable, API-flagged webhook payload naming a deleted custom emoji and its owning
 * principal, with properties assigned straight from constructor parameters.
 */
package circlet.client.api.subscriptions

import circlet.client.api.CPrincipal
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class CustomEmojiDeletedEvent(
    owner: CPrincipal,
    emoji: String
) : WebhookEvent {
    val emoji: String = emoji
    val owner: CPrincipal = owner
}
