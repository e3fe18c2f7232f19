/*
 * Mobile authors view model whose add-reviewers action rewrites the edit review form's selected
 * reviewers list rather than calling the approval rule.
 */
package mobile.code.review

import circlet.code.review.ApprovalRuleBaseVM
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.workspaces.Workspace
import mobile.MobileVMCtx
import mobile.code.review.edit.MobileEditReviewFormVM

class MobileReviewAuthorsVM(
    workspace: Workspace,
    approvalRuleBaseVM: ApprovalRuleBaseVM,
    override val vmCtx: MobileVMCtx,
    selectorListFactory: ConcurrentParticipantSelectorListFactory,
    editReviewFormVm: MobileEditReviewFormVM
) : CommonReviewParticipantsVM(
    workspace,
    approvalRuleBaseVM,
    vmCtx,
    selectorListFactory
) {
    override val addReviewers: suspend (List<ParticipantSelectorItem>) -> Unit = { items ->
        val selectedReviewers = editReviewFormVm.selectedReviewers
        val current = editReviewFormVm.selectedReviewers.value
        // new selections come first, already selected reviewers are kept without duplicates
        selectedReviewers.value = (items.map { it.profile } + current).distinct()
    }

}
