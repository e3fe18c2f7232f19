@file:JvmName("BatchSourceAggregatorKt")

package runtime.batchSource

import libraries.coroutines.extra.Lifetime

/**
 * Defaults to 30 elements, no initial elements, and neither auto resurrect nor manual updates.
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
