/*
 * Pairs two private function objects. The first takes a lifetime and a string value and creates a
 * loading callback for that value. The second is that callback, invoked later with lifetimed
 * loading state.
 */
package mobile.code.review

import circlet.code.api.CodeReviewRecord
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.XTrackableLifetimedLoading

private class MobileReviewCherryPickVMCommits : Function2<Lifetimed, String, Any?> {
	override fun invoke(lifetimed: Lifetimed, value: String): Any? {
		MobileReviewCherryPickVMCommitsLoading(value)
		throw NullPointerException()
	}
}

private class MobileReviewCherryPickVMCommitsLoading(value: String) : Function1<XTrackableLifetimedLoading, Any?> {
	private val vm: MobileReviewCherryPickVM<CodeReviewRecord>? = null

	override fun invoke(loading: XTrackableLifetimedLoading): Any? {
		throw NullPointerException()
	}
}
