package circlet.m2

import libraries.collections.IntRangeUnion
import libraries.coroutines.extra.Lifetime

import kotlin.ranges.ClosedRange
import kotlin.ranges.IntRange

import kotlinx.coroutines.coroutineScope

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.Signal
import runtime.reactive.SignalImpl
import runtime.reactive.mutableProperty

/**
 * Keeps loaded items by absolute index and reports each loaded batch through rangeLoaded, fetching
 * batchSize items per request.
 */
class VirtualizedListLoader<T : Any>(
    val lifetime: Lifetime,
    val batchLoader: suspend (BatchInfo) -> Batch<T>
) {
    val batchSize = 30
    val prefetchCount = 10

    // use concurrent map?
    val items = mutableMapOf<Int, T>()

    val rangeLoaded: SignalImpl<IntRange> = Signal.create()
    val totalCount = mutableProperty<Int?>(null)

    val requestedRanges = IntRangeUnion()

    /**
     * Starts as one range from zero to 0x1000_000; removes every requested range, and
     * requestedRanges is still empty when this runs.
     */
    val boundedRanges = IntRangeUnion().apply {
        add(IntRange(0, 0x1000_000))
        for (range in requestedRanges.ranges.map { if (it is IntRange) it else IntRange(it.start, it.endInclusive) }) {
            remove(range)
        }
    }

    // Loads batches from the start of the range until its end or the reported total is reached
    suspend fun loadRange(closedRange: ClosedRange<Int>) = coroutineScope {
        var start = closedRange.start
        var total: Int? = null
        // The loop stops at the end of the range or at the total from the last batch, whichever
        // comes first; total is null until the first batch.
        while (start <= closedRange.endInclusive && (total == null || start < total)) {
            // The start index is passed as the batch cursor string, so each request begins where
            // the previous batch ended.
            val batch = batchLoader(BatchInfo(start.toString(), batchSize))
            for ((idx, item) in batch.items.withIndex()) {
                items[start + idx] = item
            }
            // An empty batch gives an empty range here and leaves start unchanged, so the loop
            // stops after it.
            val range = start until start + batch.items.size
            rangeLoaded.fire(range)
            // The batch offset is taken as the total count and bounds the next iteration.
            total = batch.offset
            totalCount.value = total
            start += batch.items.size
            if (batch.items.isEmpty()) break
        }
    }
}
