/*
 * Private function object taking a Throwable and returning a nullable result.
 */
package mobile.code.review

private class MobileReviewCherryPickVMCherryPickFailure : Function1<Throwable, Any?> {
	init {
		throw NullPointerException()
	}

	override fun invoke(e: Throwable): Any? {
		throw NullPointerException()
	}
}
