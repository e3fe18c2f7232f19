/*
 * Fold step for accumulating paged results: a More batch appends its items to the accumulated
 * list, and a Reset batch drops it. Either result is rewrapped as a RefComparableList.
 */
package circlet.platform.client

import runtime.reactive.RefComparableList
import runtime.reactive.plus
import runtime.reactive.toRefComparableList

internal class DebouncedPagedListOnFluxElements1 : (RefComparableList<Any>, BatchResult<Any>) -> RefComparableList<Any> {
    public override fun invoke(acc: RefComparableList<Any>, batch: BatchResult<Any>): RefComparableList<Any> {
        val items = when(batch) {
            is BatchResult.More -> {
                acc + batch.items
            }

            is BatchResult.Reset -> {
                // Reset ignores acc entirely, so with acc [a, b] a Reset yields [], and a
                // following More of [c] yields [c].
                emptyList<Any>()
            }
        }
        return items.toRefComparableList()
    }
}
