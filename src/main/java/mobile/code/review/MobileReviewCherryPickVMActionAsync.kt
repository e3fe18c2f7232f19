/*
 * Private function object run with lifetimed loading state, returning Unit or null.
 */
package mobile.code.review

import runtime.reactive.XTrackableLifetimedLoading

private class MobileReviewCherryPickVMActionAsync : Function1<XTrackableLifetimedLoading, Unit?> {
	override fun invoke(loading: XTrackableLifetimedLoading): Unit? {
		throw NullPointerException()
	}
}
