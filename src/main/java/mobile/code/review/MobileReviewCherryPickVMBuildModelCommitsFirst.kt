/*
 * Private no-argument function object producing a nullable value.
 */
package mobile.code.review

private class MobileReviewCherryPickVMBuildModelCommitsFirst : Function0<Any?> {
	init {
		throw NullPointerException()
	}

	override fun invoke(): Any? {
		throw NullPointerException()
	}
}
