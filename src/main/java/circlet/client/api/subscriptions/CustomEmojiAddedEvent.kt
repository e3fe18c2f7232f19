/*
 * Serializable, API-flagged webhook payload for a newly added custom emoji, with owner, emoji,
 * alias and creation time.
 */
package circlet.client.api.subscriptions

import circlet.client.api.CPrincipal
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class CustomEmojiAddedEvent(
    owner: CPrincipal,
    createdAt: KotlinXDateTimeImpl,
    emoji: String,
    alias: String
) : WebhookEvent {
    val emoji: String = emoji
    val owner: CPrincipal = owner
    val alias: String = alias
    /**
     * The constructor requires KotlinXDateTimeImpl, but the property exposes it widened to the
     * KotlinXDateTime type.
     */
    val createdAt: KotlinXDateTime = createdAt
}
