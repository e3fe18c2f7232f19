package mobile.code.review

import runtime.reactive.XTrackableLifetimedLoading

/**
 * Reads the lifetime, then always throws NullPointerException.
 */
private class MobileReviewCherryPickVMCommitListVM : Function1<XTrackableLifetimedLoading, Any?> {
	override fun invoke(p1: XTrackableLifetimedLoading): Any? {
		p1.lifetime
		throw NullPointerException()
	}
}
