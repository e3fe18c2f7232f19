/*
 * Mobile participant view model whose add-reviewers action passes each selected item's profile to
 * the approval rule as a reviewer. It does this only when the workspace API grants the
 * FilterReviewChangesOwnedByMe flag. Otherwise nothing is added and only a debug message is
 * written.
 */
package mobile.code.review

import circlet.code.api.CodeReviewService
import circlet.code.review.ApprovalRuleBaseVM
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.workspaces.Workspace
import mobile.MobileVMCtx

class MobileReviewApprovalParticipantsVM(
    workspace: Workspace,
    approvalRuleBaseVM: ApprovalRuleBaseVM,
    override val vmCtx: MobileVMCtx,
    selectorListFactory: ConcurrentParticipantSelectorListFactory
) : CommonReviewParticipantsVM(
    workspace,
    approvalRuleBaseVM,
    vmCtx,
    selectorListFactory
) {

    override val addReviewers: suspend (List<ParticipantSelectorItem>) -> Unit = { items ->
        workspace.apiVersions.ifApiFlagGranted(
            CodeReviewService.Flags.FilterReviewChangesOwnedByMe,
            {
                items.forEach { approvalRuleBaseVM.addReviewer(it.profile) }
            },
            {
                // Reuses the parent class's shared log, so the message is filed under that logger.
                val logger = CommonReviewParticipantsVM.log
                if (logger.isDebugEnabled()) {
                    logger.debug("Api flag \"Flags.FilterReviewChangesOwnedByMe\" is not granted")
                }
            }
        )
    }
}
