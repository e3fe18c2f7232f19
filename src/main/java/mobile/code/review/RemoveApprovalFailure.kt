/*
 * Turns a thrown exception into a failure merge state fired on the parent's merge state signal.
 */
package mobile.code.review

import mobile.code.review.model.MobileReviewMergeState

internal class RemoveApprovalFailure(private val viewModel: MobileReviewVM) : (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        viewModel.mergeStateSignal.fire(MobileReviewMergeState.Failure(exception))
    }
}
