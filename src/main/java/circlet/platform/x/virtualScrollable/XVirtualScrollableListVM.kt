package circlet.platform.x.virtualScrollable

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batch.Batch
import runtime.reactive.LoadingValue

class XVirtualScrollableListVM<TItem>(
    override val lifetime: Lifetime,
    internal val batchProvider: BatchProvider<TItem>
) : Lifetimed {

    // Writes the batch items into the list, starting at the first index of the range
    internal fun fillLoadedItems(list: MutableList<LoadingValue<TItem>?>, batch: Batch<TItem>, range: IntRange) {
        // Indices past the end of the list throw, so the list must already hold at least
        // range.first plus the batch size entries; range.last is never checked.
        batch.items.forEachIndexed { idx, item ->
            list[range.first + idx] = LoadingValue.Loaded(item)
        }
    }
}
