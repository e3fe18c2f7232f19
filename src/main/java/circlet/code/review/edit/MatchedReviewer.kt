/*
 * Pairs a review participant with the slot it matched, or null if none.
 */
package circlet.code.review.edit

import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantSlotBase

data class MatchedReviewer(
    val participant: CodeReviewParticipant,
    val matchingSlot: CodeReviewParticipantSlotBase?
)
