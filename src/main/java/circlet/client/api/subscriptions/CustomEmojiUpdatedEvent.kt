/*
 * Serializable, API-flagged webhook payload for a changed custom emoji, where emoji and owner are
 * required while newAlias and updatedAt are nullable KMod wrappers.
 */
package circlet.client.api.subscriptions

import circlet.client.api.CPrincipal
import circlet.platform.api.KMod
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class CustomEmojiUpdatedEvent(
    val emoji: String,
    val owner: CPrincipal,
    val newAlias: KMod<String>?,
    val updatedAt: KMod<KotlinXDateTime>?
) : WebhookEvent
