/*
 * Implements a callback that takes a Throwable and returns nothing.
 */
package mobile.code.review

internal class IssueLinkErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        throw NullPointerException()
    }
}
