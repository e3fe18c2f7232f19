/*
 * Webhook payload for a review discussion change that carries the review, the affected discussion
 * and, when present, the change to its resolved flag.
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
class CodeReviewDiscussionWebhookEvent(
    val meta: KMetaMod?,
    val review: Ref<CodeReviewRecord>,
    val discussion: CodeReviewDiscussion,
    val resolvedMod: KMod<Boolean?>?
) : WebhookEvent
