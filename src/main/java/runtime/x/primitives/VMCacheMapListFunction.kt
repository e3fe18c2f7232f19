/*
 * Maps a collection item by item through a shared cache, using each item as its own key. Items
 * seen in the cache's previous generation reuse their earlier result, and the resulting list is
 * wrapped with refComparable.
 */
package runtime.x.primitives

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.refComparable

internal class VMCacheMapListFunction<I: Any, R: Any>(
    val cached: VMCached,
    val function: (Lifetimed, I) -> R
): (Lifetimed, Collection<I>) -> List<R> {
    override fun invoke(lifetimed: Lifetimed, collection: Collection<I>): List<R> {
        return collection.map { item ->
            this.cached.cachedOrElse(lifetimed, item, create = VMCacheMapItemFunction(function))
        }.refComparable()
    }
}
