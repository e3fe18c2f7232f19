package runtime.batchSource

import libraries.coroutines.extra.Lifetimed

import runtime.reactive.Property

/**
 * Merges several batch sources into one elements list, scoped to its lifetime.
 */
interface BatchSourceAggregator<T : SortableItem> : Lifetimed {
    val isDone: Property<Boolean>
    val isFull: Property<Boolean>
    val isLoading: Property<Boolean>

    val elements: Property<List<T>>

    /**
     * Both are suspending and run within this aggregator's lifetime.
     */
    suspend fun refresh()
    suspend fun flush()
}
