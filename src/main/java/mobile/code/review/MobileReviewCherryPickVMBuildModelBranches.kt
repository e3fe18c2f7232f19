/*
 * Private no-argument function object returning a nullable value.
 */
package mobile.code.review

private class MobileReviewCherryPickVMBuildModelBranches : Function0<Any?> {
	init {
		throw NullPointerException()
	}

	override fun invoke(): Any? {
		throw NullPointerException()
	}
}
