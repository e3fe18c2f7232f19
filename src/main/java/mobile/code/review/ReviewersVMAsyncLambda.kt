package mobile.code.review

import circlet.code.review.ReviewerListVMImpl
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.XTrackableLifetimedLoading

class ReviewersVMAsyncLambda(private val vm: MobileReviewVM) : (XTrackableLifetimedLoading) -> MobileReviewParticipantsVM {
    override fun invoke(loading: XTrackableLifetimedLoading): MobileReviewParticipantsVM {
        // The reviewer list property must hold a LifetimedLoadingProperty whose loaded value is a
        // ReviewerListVMImpl; any other type throws ClassCastException here.
        val list = loading.readLoadedValue(vm.commonVM.reviewerListVM.loadingValues)
        return MobileReviewParticipantsVM(
            vm.vmCtx.withLifetime(vm.lifetime),
            vm.workspace,
            list,
            vm.reviewParticipantsHandler
        )
    }
}
