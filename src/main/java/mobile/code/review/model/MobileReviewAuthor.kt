/*
 * Pairs a review participant with the status badge parameters shown for that author.
 */
package mobile.code.review.model

import circlet.code.api.CodeReviewParticipant
import circlet.code.review.ParticipantStatusBadgeParams

data class MobileReviewAuthor(
    val participant: CodeReviewParticipant,
    val status: ParticipantStatusBadgeParams
)
