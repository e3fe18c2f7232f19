/*
 * Wraps a two-argument function as a function object that forwards each call unchanged.
 */
package runtime.x.primitives

import libraries.coroutines.extra.Lifetimed

internal class VMCacheMapItemFunction<I, R>(
    val function: (Lifetimed, I) -> R
): (Lifetimed, I) -> R {
    override fun invoke(lifetimed: Lifetimed, item: I): R {
        return this.function(lifetimed, item)
    }
}
