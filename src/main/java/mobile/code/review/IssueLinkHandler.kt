/*
 * Implements a callback that takes a Boolean result and returns nothing.
 */
package mobile.code.review

internal class IssueLinkHandler : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        throw NullPointerException()
    }
}
