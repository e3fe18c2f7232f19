package mobile.code.review

import circlet.client.api.keyToIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.code.api.impl.asCodeReviewService
import circlet.code.api.toReviewId
import circlet.code.review.ReviewerListVMImpl
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.platform.client.resolveOrThrow
import circlet.vm.VMAction1
import circlet.workspaces.Workspace
import mobile.MobileVMCtx

/**
 * Keeps its own context because the base class receives it only through the constructor.
 */
class MobileReviewParticipantsVM(
    private val ctx2: MobileVMCtx,
    workspace: Workspace,
    private val reviewerList: ReviewerListVMImpl,
    handler: CommonReviewParticipantsVM.Handler
) : CommonReviewParticipantsVM(ctx2, workspace, reviewerList.dropdownListState, handler) {

    override val vmCtx: MobileVMCtx get() = ctx2

    /**
     * Only adds reviewers; the authors list is always empty, so existing participants stay. The
     * project key is resolved at call time and fails if the review cannot be resolved.
     */
    val addReviewers: VMAction1<List<ParticipantSelectorItem>, Unit> = newGlobalAction1<List<ParticipantSelectorItem>, Unit>(this) { selectedItems ->
        reviewerList.client.apiService.asCodeReviewService().updateReviewParticipants(
            project = reviewerList.review.resolveOrThrow().projectKey.keyToIdentifier(),
            reviewId = reviewerList.review.toReviewId(),
            reviewers = selectedItems.map { ProfileIdentifier.Id(it.profile.id) },
            authors = emptyList()
        )
    }
}
