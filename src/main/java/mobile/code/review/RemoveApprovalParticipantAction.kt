/*
 * Creates a global action that removes a participant's profile from an approval rule's reviewers,
 * but only once the edit permission has loaded.
 */
package mobile.code.review

import circlet.code.review.ApprovalRuleBaseVM
import circlet.code.review.ReviewParticipantVM
import runtime.reactive.awaitLoaded
import circlet.vm.ClientVMBase

internal class RemoveApprovalParticipantAction(private val viewModel: MobileReviewVM) {
    operator fun invoke() =
            ClientVMBase.newGlobalAction2(viewModel) { rule: ApprovalRuleBaseVM, participant: ReviewParticipantVM.Participant ->
                val canEdit = viewModel.canEdit.loadingValues.awaitLoaded()
                // Without edit rights the call does nothing.
                if (canEdit) {
                    rule.removeReviewer(participant.profile)
                }
            }
}
