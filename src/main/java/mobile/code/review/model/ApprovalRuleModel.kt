/*
 * Bundles what one approval-rule section needs: participants with status badges, remaining and
 * accepted counts, edit permission, the rule, the review display state, and callbacks to add
 * reviewers or to remove a participant given a string.
 */
package mobile.code.review.model

import circlet.code.review.ParticipantStatusBadgeParams
import circlet.code.review.ReviewDisplayState
import circlet.code.review.ReviewParticipantVM

data class ApprovalRuleModel(
    val reviewers: List<Participant>,
    val remainingRequiredReviewers: Int,
    val acceptedReviewers: Int,
    val hasEditingPermission: Boolean,
    val rule: ApprovalRule,
    val state: ReviewDisplayState,
    val onAddReviewers: () -> Unit,
    val onRemoveParticipant: (String) -> Unit
) {
    data class Participant(
        val participant: ReviewParticipantVM.Participant,
        val status: ParticipantStatusBadgeParams
    )
}
