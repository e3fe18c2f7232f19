/*
 * A handler that takes a Throwable and returns without acting on it.
 */
package circlet.subscriptions

private class PrivateFeedOptionsVmIconError : ((Throwable) -> Unit) {
    override fun invoke(it: Throwable) {
    }
}
