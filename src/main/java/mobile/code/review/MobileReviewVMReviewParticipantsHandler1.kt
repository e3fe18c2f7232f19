/*
 * Reports the outcome of a participant change through the view model's merge state signal: success
 * fires a participant-added state, and an error fires a failure carrying the throwable.
 */
package mobile.code.review

import mobile.code.review.model.MobileReviewMergeState

class MobileReviewVMReviewParticipantsHandler1(
    private val vm: MobileReviewVM,
) : CommonReviewParticipantsVM.Handler() {
    override fun onSuccess() {
        vm.mergeStateSignal.fire(
            MobileReviewMergeState.Participant(MobileReviewMergeState.Participant.State.ADDED),
        )
    }

    override fun onError(error: Throwable) {
        vm.mergeStateSignal.fire(MobileReviewMergeState.Failure(error))
    }
}
