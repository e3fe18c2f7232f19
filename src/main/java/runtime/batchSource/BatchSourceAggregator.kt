/*
 * Declares a lifetimed aggregator that exposes sortable items as one observable list. It also
 * exposes loading, hanging and more flags, with suspending more and reset calls.
 */
package runtime.batchSource

import libraries.coroutines.extra.Lifetimed

import runtime.reactive.Property

interface BatchSourceAggregator<T : SortableItem> : Lifetimed {
    val loadingItems: Property<Boolean>
    val hasHanging: Property<Boolean>
    val hasMore: Property<Boolean>

    val elements: Property<List<T>>

    suspend fun more()
    suspend fun reset()
}
