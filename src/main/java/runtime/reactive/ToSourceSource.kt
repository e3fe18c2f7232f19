/*
 * Adapts a Deferred into a Source: each subscribe registers a completion handler that hands the
 * value to onValue or the failure cause to onError.
 */
package runtime.reactive

import kotlinx.coroutines.Deferred

import libraries.coroutines.extra.Lifetime

class ToSourceSource<T : Any>(
    private val deferred: Deferred<T>,
    private val onError: ((Throwable) -> Unit)?
) : Source<T> {

    override fun subscribe(onValue: (value: T) -> Unit, lifetime: Lifetime) {
        this.deferred.invokeOnCompletion { e ->

            if (lifetime.isTerminated) {

                return@invokeOnCompletion
            }

            if (e != null) {
                // With no onError, failures and cancellations are dropped silently.
                this.onError?.let {
                    it(e)
                }
            } else {
                val v = this.deferred.getCompleted()
                onValue(v)
            }
        }
    }
}
