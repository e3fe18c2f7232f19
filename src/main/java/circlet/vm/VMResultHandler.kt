/*
 * Lets callers react to a run's success value or failure error within a lifetime.
 */
package circlet.vm

import libraries.coroutines.extra.Lifetime

interface VMResultHandler<T> {
    fun onSuccess(action: (T) -> Unit, lifetime: Lifetime)
    fun onFailure(action: (Throwable) -> Unit, lifetime:Lifetime)
}
