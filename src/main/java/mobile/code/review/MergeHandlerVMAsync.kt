/*
 * Wraps the shared review's merge button in a mobile merge handler, giving null while no button
 * exists, and forwards each handler state change to the parent's merge state signal.
 */
package mobile.code.review

import mobile.code.review.model.MobileReviewMergeState
import runtime.reactive.XTrackableLifetimedLoading

internal class MergeHandlerVMAsync(private val viewModel: MobileReviewVM) : (XTrackableLifetimedLoading) -> MobileMergeHandlerVM? {
    override fun invoke(loading: XTrackableLifetimedLoading): MobileMergeHandlerVM? {
        val mergeData = loading.readLoadedValue(viewModel.commonVM.reviewVM.loadingValues)
        val mergeButton = loading.read(mergeData.mergeButton)

        // The factory calls the captured button once per lifetime and needs a non-null result, or
        // it throws.
        return if (mergeButton != null) MobileMergeHandlerVM(viewModel.vmCtx,
                viewModel.workspace,
                { lifetime -> mergeButton(lifetime)!! },
                object : MobileMergeHandlerVM.Handler() {
                    override fun onStateChanged(state: MobileReviewMergeState) {
                        viewModel.mergeStateSignal.fire(state)
                    }
                }) else null
    }

}
