/*
 * Fires a participant-removed merge state on the parent's signal when called; its Unit argument
 * carries nothing.
 */
package mobile.code.review

import mobile.code.review.model.MobileReviewMergeState

internal class RemoveApprovalSuccess(private val viewModel: MobileReviewVM) : (Unit) -> Unit {
    override fun invoke(arg: Unit) {
        viewModel.mergeStateSignal.fire(MobileReviewMergeState.Participant(MobileReviewMergeState.Participant.State.REMOVED))
    }
}
