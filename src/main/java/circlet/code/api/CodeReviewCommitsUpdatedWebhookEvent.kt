/*
 * Declares a serializable webhook payload with optional meta and a reference to a review record.
 * The review reference comes in as a constructor parameter and is copied into a body property,
 * while meta is a constructor property.
 */
package circlet.code.api

import circlet.client.api.KMetaMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent
import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
@ApiSerializable
class CodeReviewCommitsUpdatedWebhookEvent(
    val meta: KMetaMod?,
    review: Ref<CodeReviewRecord>,
) : WebhookEvent {
    val review: Ref<CodeReviewRecord> = review
}
