/*
 * Builds the edit form view model once both the reviewer list and the review view models have
 * loaded.
 */
package mobile.code.review

import mobile.code.review.edit.MobileEditReviewFormVMImpl
import runtime.reactive.XTrackableLifetimedLoading

internal class EditVMLoader(private val vm: MobileReviewVM) :
    (XTrackableLifetimedLoading) -> MobileEditReviewFormVMImpl<*> {
    override fun invoke(loading: XTrackableLifetimedLoading): MobileEditReviewFormVMImpl<*> {
        val reviewerListVM = loading.readLoadedValue(vm.commonVM.reviewerListVM.loadingValues)
        val reviewVM = loading.readLoadedValue(vm.commonVM.reviewVM.loadingValues)

        // The form's context is bound to this loading's lifetime, and participants are passed as
        // the record's current value.
        return MobileEditReviewFormVMImpl(
            vm.vmCtx.withLifetime(loading.lifetime),
            vm.workspace.client,
            reviewVM,
            reviewerListVM.participantsRecord.value
        )
    }
}
