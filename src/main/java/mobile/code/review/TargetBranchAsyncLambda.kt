/*
 * Finds the review's target branch by reading the loaded review view model, then its target branch
 * property; the result may be null.
 */
package mobile.code.review

import circlet.client.api.BranchInfo
import runtime.reactive.XTrackableLifetimedLoading

class TargetBranchAsyncLambda(private val vm: MobileReviewVM) : (XTrackableLifetimedLoading) -> BranchInfo? {
    override fun invoke(loading: XTrackableLifetimedLoading): BranchInfo? {
        val reviewVMResolved = loading.readLoadedValue(vm.commonVM.reviewVM.loadingValues)
        return loading.read(reviewVMResolved.targetBranch)
    }
}
