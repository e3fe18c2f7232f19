/*
 * Builds the participants view model for a review from its loaded reviewer list and the review
 * view model's workspace and participants handler.
 */
package mobile.code.review

import circlet.code.review.ReviewerListVMImpl
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.XTrackableLifetimedLoading

class ReviewersVMAsyncLambda(private val vm: MobileReviewVM) : (XTrackableLifetimedLoading) -> MobileReviewParticipantsVM {
    override fun invoke(loading: XTrackableLifetimedLoading): MobileReviewParticipantsVM {
        val list = loading.readLoadedValue(vm.commonVM.reviewerListVM.loadingValues)
        // The context gets the review view model's lifetime, so the new view model lives no longer
        // than it.
        return MobileReviewParticipantsVM(
            vm.vmCtx.withLifetime(vm.lifetime),
            vm.workspace,
            list,
            vm.reviewParticipantsHandler
        )
    }
}
