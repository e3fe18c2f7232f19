/*
 * Reports any thrown error to the view model's state handler as a Failure merge state.
 */
package mobile.code.review

import mobile.code.review.model.MobileReviewMergeState

private class MergeFailureHandler(private val vm: MobileMergeHandlerVM) : (Throwable) -> Unit {
    override fun invoke(t: Throwable) {
        vm.stateHandler.onStateChanged(MobileReviewMergeState.Failure(t))
    }
}
