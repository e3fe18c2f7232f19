package mobile.code.review

import runtime.reactive.XTrackableLifetimed

/**
 * Always throws NullPointerException when invoked.
 */
private class MobileReviewCherryPickVMBranchesListState : Function1<XTrackableLifetimed, Any?> {
	override fun invoke(p1: XTrackableLifetimed): Any? {
		throw NullPointerException()
	}
}
