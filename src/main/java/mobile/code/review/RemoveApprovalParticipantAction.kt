package mobile.code.review

import circlet.code.review.ApprovalRuleBaseVM
import circlet.code.review.ReviewParticipantVM
import runtime.reactive.awaitLoaded

internal class RemoveApprovalParticipantAction(private val viewModel: MobileReviewVM) {
    operator fun invoke() =
            viewModel.newGlobalAction2 { rule: ApprovalRuleBaseVM, participant: ReviewParticipantVM.Participant ->
                val canEdit = viewModel.canEdit.loadingValues.awaitLoaded()
                // Waits for the edit permission to finish loading. Without edit rights the action
                // does nothing and reports nothing.
                if (canEdit) {
                    rule.addReviewer(participant.profile)
                }
            }
}
