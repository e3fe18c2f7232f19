/*
 * A source typed to emit pairs of a key and a sub-source. Its consumer computes each value's key
 * with keySelector, then throws NullPointerException, and forEach throws it as well.
 */
package runtime.reactive

import libraries.coroutines.extra.Lifetime

class GroupBySource<T, K>(private val keySelector: (T) -> K) : Source<Pair<K, Source<T>>> {

    override fun forEach(action: (Pair<K, Source<T>>) -> Unit, lifetime: Lifetime) {
        val consumer = { value: T ->
            keySelector(value)
            throw NullPointerException()
        }
        throw NullPointerException()
    }
}
