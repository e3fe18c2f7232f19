/*
 * Pairs a review participant with their status badge and flags saying whether they can be removed
 * or edited.
 */
package mobile.code.review.model

import circlet.code.review.ParticipantListVM
import circlet.code.review.ParticipantStatusBadgeParams

data class MobileReviewParticipant(
    val participant: ParticipantListVM.Participant,
    val status: ParticipantStatusBadgeParams,
    val canRemove: Boolean,
    val canEdit: Boolean
)
