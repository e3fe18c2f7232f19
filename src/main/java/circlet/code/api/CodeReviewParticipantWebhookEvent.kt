/*
 * Webhook payload for a change to one review participant: the review, the member, their archive
 * flag and optional metadata. Reviewer state and turn arrive wrapped in KMod and may be null, so
 * receivers must handle them being absent.
 */
package circlet.code.api

import circlet.client.api.KMetaMod
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KMod
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.platform.api.subscriptions.WebhookEvent

import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
class CodeReviewParticipantWebhookEvent(
        val meta: KMetaMod?,
        val review: Ref<CodeReviewRecord>,
        val archived: Boolean,
        val participant: Ref<TD_MemberProfile>,
        val reviewerState: KMod<ReviewerState>?,
        val theirTurn: KMod<Boolean>?
) : WebhookEvent
