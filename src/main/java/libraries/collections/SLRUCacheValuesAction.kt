/*
 * A function object that takes a key and a deferred value and acts only when the deferred finished
 * successfully.
 */
package libraries.collections

import kotlinx.coroutines.CompletableDeferred

private class SLRUCacheValuesAction<K, V : Any> : (K, CompletableDeferred<V>) -> Unit {
    override fun invoke(key: K, value: CompletableDeferred<V>) {
        // isCompleted is also true after cancellation or failure, and isCancelled covers both
        // cases, so getCompleted here returns a value instead of throwing.
        if (value.isCompleted && !value.isCancelled) {
            value.getCompleted()
            TODO()
        }
    }
}
