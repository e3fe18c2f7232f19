/*
 * Builds merge options only after the merge handler model has loaded; when that handler is null
 * because no merge button exists, the options are null as well.
 */
package mobile.code.review

import runtime.reactive.XTrackableLifetimedLoading

internal class MergeOptionsVMAsync(private val viewModel: MobileReviewVM) : (XTrackableLifetimedLoading) -> MobileReviewMergeOptionsVM? {
    override fun invoke(loading: XTrackableLifetimedLoading): MobileReviewMergeOptionsVM? {
        val mergeHandlerVM = loading.readLoadedValue(viewModel.mergeHandlerVM)

        return if (mergeHandlerVM != null) viewModel.buildMergeOptionsVM(viewModel, mergeHandlerVM) else null
    }

}
