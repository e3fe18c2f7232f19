/*
 * Loads the review view model from the common view model, then loads and returns its linked
 * issues, which may be null.
 */
package mobile.code.review

import circlet.code.api.CodeReviewIssues
import runtime.reactive.XTrackableLifetimedLoading

internal class MobileReviewVMReviewLinkedIssues1(private val vm: MobileReviewVM) :
    Function1<XTrackableLifetimedLoading, CodeReviewIssues?> {
    override operator fun invoke(values: XTrackableLifetimedLoading): CodeReviewIssues? =
        values.loadedValue(values.loadedValue(vm.commonVM.reviewVM).issues)
}
