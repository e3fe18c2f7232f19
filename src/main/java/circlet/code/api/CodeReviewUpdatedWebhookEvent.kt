/*
 * Webhook payload for an updated code review: event metadata, an optional review reference, and a
 * nullable KMod each for title, description and status.
 */
package circlet.code.api

import circlet.client.api.KMetaMod
import circlet.platform.api.KMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class CodeReviewUpdatedWebhookEvent(
    val meta: KMetaMod,
    val review: Ref<CodeReviewRecord>?,
    val title: KMod<String>?,
    val description: KMod<String>?,
    val status: KMod<String>?
) : WebhookEvent
