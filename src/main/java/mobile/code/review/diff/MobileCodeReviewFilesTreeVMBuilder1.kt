/*
 * Function object with a protected constructor. Its invoke throws NullPointerException on every
 * call instead of returning a value.
 */
package mobile.code.review.diff

import runtime.reactive.XTrackableLifetimedLoading

internal class MobileCodeReviewFilesTreeVMBuilder1 protected constructor() :
    (XTrackableLifetimedLoading) -> Any? {
    override fun invoke(loading: XTrackableLifetimedLoading): Any? = throw NullPointerException()
}
