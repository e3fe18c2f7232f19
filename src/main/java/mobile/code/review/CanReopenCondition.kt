/*
 * Decides whether a review may be reopened from its record and its editability flag.
 */
package mobile.code.review

import circlet.code.api.CodeReviewState
import runtime.reactive.XTrackableLifetimedLoading

class CanReopenCondition(private val vm: MobileReviewVM) : (XTrackableLifetimedLoading) -> Boolean {
    override fun invoke(loading: XTrackableLifetimedLoading): Boolean {
        val reviewRecord = loading.readLoadedValue(vm.commonVM.reviewRecord)
        val canEdit = loading.readLoadedValue(
            loading
                .readLoadedValue(vm.commonVM.reviewVM.loadingValues)
                .descriptionLoading
        )

        // Draft must be exactly true: a closed, editable review whose draft is null yields false.
        return reviewRecord.state == CodeReviewState.Closed && reviewRecord.draft == true && canEdit
    }
}
