/*
 * Private function object taking a nullable reference of any target type and branching on whether
 * it is null.
 */
package mobile.code.review

import circlet.platform.api.Ref

private class MobileReviewCherryPickVMCherryPickRef : Function1<Ref<*>?, Any?> {
	init {
		throw NullPointerException()
	}

	override fun invoke(ref: Ref<*>?): Any? {
		if (ref != null) {
			throw NullPointerException()
		}
		throw NullPointerException()
	}
}
