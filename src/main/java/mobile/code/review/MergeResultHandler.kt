/*
 * Wraps each merge result in a MergeResult merge state and forwards it to the view model's state
 * handler.
 */
package mobile.code.review

import circlet.code.review.MergeButtonVM
import mobile.code.review.model.MobileReviewMergeState

private class MergeResultHandler(private val vm: MobileMergeHandlerVM) : (MergeButtonVM.MergeResult) -> Unit  {
    override fun invoke(result: MergeButtonVM.MergeResult) {
        vm.stateHandler.onStateChanged(MobileReviewMergeState.MergeResult(result))
    }
}
