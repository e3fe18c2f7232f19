/*
 * Private function object taking lifetimed loading state and returning a nullable value.
 */
package mobile.code.review

import runtime.reactive.XTrackableLifetimedLoading

private class MobileReviewCherryPickVMRepositories : Function1<XTrackableLifetimedLoading, Any?> {
	override fun invoke(loading: XTrackableLifetimedLoading): Any? {
		throw NullPointerException()
	}
}
