/*
 * Private no-argument function object whose invoke does nothing.
 */
package mobile.code.review

private class MobileReviewCherryPickVMBuildModelBranchesDone : Function0<Unit> {
	init {
		throw NullPointerException()
	}

	override fun invoke() {
	}
}
