/*
 * Private function object computing a nullable value from a lifetimed trackable context.
 */
package mobile.code.review

import runtime.reactive.XTrackableLifetimed

private class MobileReviewCherryPickVMBranchesListState : Function1<XTrackableLifetimed, Any?> {
	override fun invoke(trackable: XTrackableLifetimed): Any? {
		throw NullPointerException()
	}
}
