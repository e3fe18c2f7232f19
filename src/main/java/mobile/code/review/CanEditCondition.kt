/*
 * Reports whether the review is editable by first reading the review view model's loaded values,
 * then reading the boolean held in their description loading.
 */
package mobile.code.review

import runtime.reactive.XTrackableLifetimedLoading

class CanEditCondition(private val vm: MobileReviewVM) : (XTrackableLifetimedLoading) -> Boolean {
    override fun invoke(loading: XTrackableLifetimedLoading): Boolean {
        return loading
            .readLoadedValue(
                loading
                    .readLoadedValue(vm.commonVM.reviewVM.loadingValues)
                    .descriptionLoading
            )
    }
}
