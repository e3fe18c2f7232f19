/*
 * Delivers a source's values to the handler asynchronously. Each upstream value is stored with its
 * lifetime in the shared ref. Delivery is scheduled only when the ref was null beforehand. It is
 * scheduled through the dispatcher if one is given, otherwise through a coroutine launched in the
 * given context.
 */
@file:Suppress("UNCHECKED_CAST")

package runtime.reactive

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.SchedulingDispatcher

class AsyncSource<out T : Any>(
        private val source: Source<T>,
        private val ref: Ref.ObjectRef<Pair<Lifetime, T>?>,
        private val dispatcher: SchedulingDispatcher?,
        private val context: CoroutineContext
) : Source<T> {

    override fun subscribe(handler: (T) -> Unit, lifetime: Lifetime) {
        // lt is the per-value lifetime stored beside the value, while the fallback coroutine runs
        // on the outer subscription lifetime.
        source.forEach(lifetime) { lt, value ->
            val previous = ref.element
            ref.element = Pair(lt, value)
            // Only the first pending value schedules delivery; later ones just replace it.
            if (previous == null) {
                if (dispatcher != null) {
                    val task = AsyncForEachLambda(ref as Ref.ObjectRef<Pair<Lifetime, Any?>?>, handler as (Any?) -> Unit)
                    dispatcher.dispatch(task)
                } else {
                    lifetime.launch(context, "Source async", block = { asyncForEachDeliver(ref as Ref.ObjectRef<Pair<Lifetime, Any?>?>, handler as (Any?) -> Unit) })
                }
            }
        }
    }

}
