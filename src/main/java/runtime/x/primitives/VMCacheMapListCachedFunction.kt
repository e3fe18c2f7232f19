/*
 * Pairs the stored item function with a given cache as a VMCacheMapListFunction and passes it to
 * the reactive map helper. Construction throws in init, and invoke, typed Nothing, never returns
 * normally.
 */
package runtime.x.primitives

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.property.map

internal class VMCacheMapListCachedFunction<I: Any, R: Any>(
    val function: (Lifetimed, I) -> R
): (VMCached) -> Nothing {
    init {
        throw NullPointerException()
    }

    override fun invoke(cached: VMCached): Nothing {
        val function = VMCacheMapListFunction(cached, this.function)
        map(null, null, function)
        throw NullPointerException()
    }
}
