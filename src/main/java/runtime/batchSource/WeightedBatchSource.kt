package runtime.batchSource

import runtime.reactive.Property
import runtime.reactive.Source

/**
 * A source of sortable items loaded in batches, read one item at a time with [pop].
 */
interface WeightedBatchSource<TItem : SortableItem> {
    fun sizeChanges(): Source<Int>
    fun isLoading(): Property<Boolean>
    fun requestMore(count: Int)
    fun changes(): Source<Unit>
    fun isEmpty(): Property<Boolean>
    fun hasMore(): Boolean
    fun isReady(): Property<Boolean>
    fun pop(): TItem
    fun reset()
    suspend fun load()
}
