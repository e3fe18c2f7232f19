/*
 * Reports one member's state on a code review: their role, optional acceptance, resumption,
 * reviewer-state, waiting and archive flags, and the last update time; the two slot lists are
 * marked deprecated in the HTTP API.
 */
package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.annotations.HttpApiDeprecated

class CodeReviewParticipant(
    val user: Ref<TD_MemberProfile>,
    val role: CodeReviewParticipantRole,
    val changesAccepted: Boolean?,
    val resumedReview: Boolean?,
    val reviewerState: ReviewerState?,
    val waitsForResponse: Boolean?,
    val archived: Boolean?,
    @HttpApiDeprecated
    val qualityGateSlots: List<CodeReviewParticipantQualityGateSlot>?,
    @HttpApiDeprecated
    val codeOwnerSlots: List<CodeReviewParticipantCodeOwnerSlot>?,
    val lastUpdated: KotlinXDateTime?
)
