/*
 * Forwards upstream values until count of them have been delivered, then ends delivery by
 * terminating a nested lifetime.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeContext
import libraries.coroutines.extra.makeAsyncNestedOrTerminated

class TakeSource( val source : Source<Any?> ) : Source<Any?> {
    val count = 1
    override fun forEach(action: (Any?) -> Unit, lifetime: Lifetime) {
        val count = count
        // A non-positive count or an already terminated lifetime subscribes nothing.
        if (count > 0 && !lifetime.isTerminated) {
            LifetimeContext(lifetime)
            val limitSource = lifetime.makeAsyncNestedOrTerminated()
            var counter = 0
            source.forEach({
                                 action(it)
                                 counter +=1
                                 // The check runs after action, so with count 1 the first value is
                                 // delivered and then limitSource, the lifetime the upstream
                                 // subscription was given, is terminated.
                                 if(counter == count){
                                     limitSource.terminate()
                                 }
                             }
                , limitSource)
        }
    }
}
