/*
 * Declared to yield an observable call list, but every invocation throws NullPointerException.
 */
package circlet.platform.client

import runtime.reactive.ObservableList

private object ApiTrackerCalls : () -> ObservableList<ApiTracker.Call> {
    override fun invoke(): ObservableList<ApiTracker.Call> = throw NullPointerException()
}
