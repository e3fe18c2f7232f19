/*
 * Provides factory functions that build a BatchSourceAggregatorImpl over batch sources. By default
 * the size is 30, there are no initial elements and both flags are false.
 */
@file:JvmName("BatchSourceAggregatorKt")

package runtime.batchSource

import libraries.coroutines.extra.Lifetime

/**
 * Passes every argument to the BatchSourceAggregatorImpl constructor unchanged and in the same
 * order.
 */
fun <T : SortableItem> create(
    lifetime: Lifetime,
    size: Int = 30,
    buckets: List<BatchSource<T>>,
    initialElements: List<T> = emptyList(),
    autoResurrect: Boolean = false,
    manualUpdates: Boolean = false
): BatchSourceAggregatorImpl<T> =
    BatchSourceAggregatorImpl(lifetime, size, buckets, initialElements, autoResurrect, manualUpdates)

/**
 * One aggregator over all [sources], loading [size] elements at a time (see [create]).
 */
fun <T : SortableItem> aggregateBatchSources(
    lifetime: Lifetime,
    size: Int = 30,
    sources: List<BatchSource<T>>
): BatchSourceAggregatorImpl<T> = create(lifetime, size, sources)
