/*
 * Produces the mobile review actions model from the loaded shared review model, or null when that
 * review reports merging is not allowed.
 */
package mobile.code.review

import runtime.reactive.XTrackableLifetimedLoading

internal class MergeActionsVMAsync(private val viewModel: MobileReviewVM) : (XTrackableLifetimedLoading) -> MobileReviewActionsVM? {
    override fun invoke(loading: XTrackableLifetimedLoading): MobileReviewActionsVM? {
        val reviewVM = loading.readLoadedValue(viewModel.commonVM.reviewVM.loadingValues)
        val canMerge = loading.read(reviewVM.canMerge)

        // Binds the context to the parent view model's lifetime, so the actions end with it.
        return if (canMerge) MobileReviewActionsVM(viewModel.vmCtx.withLifetime(viewModel.lifetime), viewModel.workspace,
                reviewVM, buildMergeActionsVM(viewModel, loading)) else null
    }

}
