/*
 * Decides whether a review may be closed: it reads the review record and the editability flag
 * through the loading scope, and yields true only for an opened, editable review.
 */
package mobile.code.review

import circlet.code.api.CodeReviewState
import runtime.reactive.XTrackableLifetimedLoading

class CanCloseCondition(private val vm: MobileReviewVM) : (XTrackableLifetimedLoading) -> Boolean {
    override fun invoke(loading: XTrackableLifetimedLoading): Boolean {
        val reviewRecord = loading.readLoadedValue(vm.commonVM.reviewRecord)
        val canEdit = loading.readLoadedValue(
            loading
                .readLoadedValue(vm.commonVM.reviewVM.loadingValues)
                .descriptionLoading
        )

        return reviewRecord.state == CodeReviewState.Opened && canEdit
    }
}
