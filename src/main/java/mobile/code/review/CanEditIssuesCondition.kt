/*
 * Reports whether issues may be edited by reading the loaded boolean from the common view model's
 * issue-linking permission.
 */
package mobile.code.review

import runtime.reactive.XTrackableLifetimedLoading

class CanEditIssuesCondition(private val vm: MobileReviewVM) : (XTrackableLifetimedLoading) -> Boolean {
    override fun invoke(loading: XTrackableLifetimedLoading): Boolean {
        return loading
            .readLoadedValue(
                vm.commonVM.canLinkIssues.loadingValues
            )
    }
}
