/*
 * Invoking this function object with any call always throws NullPointerException.
 */
package circlet.platform.client

private object ApiTrackerCallHandler : (ApiTracker.Call) -> Unit {
    override fun invoke(call: ApiTracker.Call) = throw NullPointerException()
}
