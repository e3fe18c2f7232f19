/*
 * Hands each selected participant's ref to the view model wrapped by the handler variant, adding
 * it as reviewer, author or approval member.
 */
package mobile.code.review

import circlet.code.review.reviewerSelector.ParticipantSelectorItem

internal suspend fun MobileReviewParticipantsAddHandler.addReviewers(participants: List<ParticipantSelectorItem>) {

    // The handler never changes inside the loop, so every participant goes to the same target; an
    // empty list does nothing.
    participants.forEach {p ->
        when (val addHandler = this) {
            is MobileReviewParticipantsAddHandler.Participants -> {
                addHandler.reviewerListVM.addReviewer(p.ref)
            }
            is MobileReviewParticipantsAddHandler.EditReviewers -> {
                addHandler.editReviewVM.addReviewer(p.ref)
            }
            is MobileReviewParticipantsAddHandler.EditAuthors -> {
                addHandler.editReviewVM.addAuthor(p.ref)
            }
            is MobileReviewParticipantsAddHandler.ApprovalParticipants -> {
                // Approval members are created through the API versions view model, with a rule
                // view model that may be null.
                addHandler.apiVersionsVm.createLocalApprovalMembers(
                    addHandler.approvalRuleVM,
                    p.ref
                )
            }

        }
    }
}
