/*
 * Unwraps a loading set of selected revision strings. While no value is loaded it yields an empty
 * set, so callers never get null.
 */
package mobile.code.review

import runtime.reactive.LoadingValue
import runtime.reactive.valueOrNull

private class MobileReviewCherryPickVMSelectedRevisionsValue : Function1<LoadingValue<Set<String>>, Set<String>> {
	override fun invoke(loadingValue: LoadingValue<Set<String>>): Set<String> {
		return loadingValue.valueOrNull() ?: emptySet()
	}
}
