/*
 * Private no-argument function object returning Unit or null.
 */
package mobile.code.review

private class MobileReviewCherryPickVMBuildAction : Function0<Unit?> {
	init {
		throw NullPointerException()
	}

	override fun invoke(): Unit? {
		throw NullPointerException()
	}
}
