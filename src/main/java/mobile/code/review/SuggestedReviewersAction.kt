/*
 * Sends the reviewer list's suggested reviewers to the code review service as the review's
 * participants, from a coroutine bound to the view model's lifetime and context.
 */
package mobile.code.review

import circlet.client.api.keyToIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.code.api.impl.asCodeReviewService
import circlet.code.api.toReviewId
import circlet.code.review.ReviewerListVMImpl
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.launchWithLifetime
import runtime.reactive.valueOrNull

class SuggestedReviewersAction(
    private val vm: MobileReviewVM,
    private val reviewerListVM: ReviewerListVMImpl
) : () -> Unit {
    override fun invoke() {
        launchWithLifetime(vm.lifetime, vm.context) {
            // If the suggestions are not available as a value, nothing is sent; inside the
            // coroutine, the review reference is either resolved or throws.
            reviewerListVM.suggestedReviewers.value.valueOrNull()?.let { suggestedReviewers ->
                reviewerListVM.client.apiService.asCodeReviewService().updateReviewParticipants(
                    reviewerListVM.review.resolveOrThrow().projectKey.keyToIdentifier(),
                    reviewerListVM.review.toReviewId(),
                    suggestedReviewers.map { ProfileIdentifier.Id(it.profile.id) },
                    emptyList()
                )
            }
        }
    }
}
