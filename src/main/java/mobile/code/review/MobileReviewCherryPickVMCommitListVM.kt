/*
 * Function object run with lifetimed loading state; it reads that state's lifetime before
 * producing its nullable result.
 */
package mobile.code.review

import runtime.reactive.XTrackableLifetimedLoading

private class MobileReviewCherryPickVMCommitListVM : Function1<XTrackableLifetimedLoading, Any?> {
	override fun invoke(loading: XTrackableLifetimedLoading): Any? {
		loading.lifetime
		throw NullPointerException()
	}
}
