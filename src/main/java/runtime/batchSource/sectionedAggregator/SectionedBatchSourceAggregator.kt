/*
 * Sorts section aggregators, asks each one in turn to load more items, and returns them as a flow
 * in that sorted order. The sorted list is built once. The same list drives the loading loop and
 * the flow, so both follow the same section order.
 */
package runtime.batchSource.sectionedAggregator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchBlock
import runtime.batchSource.BatchSourceAggregator
import runtime.batchSource.SortableItem
import runtime.dispatchJvm
import runtime.reactive.Property
import runtime.reactive.awaitSource

/**
 * T is the section item type used by withMoreItems, while the aggregator contract itself is
 * implemented over SortableItem.
 */
class SectionedBatchSourceAggregator<T : SortableItem> : BatchSourceAggregator<SortableItem> {

    suspend override fun more(): Unit {
        throw NullPointerException()
    }

    suspend override fun reset(): Unit {
        throw NullPointerException()
    }

    override val elements: Property<List<SortableItem>>
        get() = throw NullPointerException()


    override val loadingItems: Property<Boolean>
        get() = throw NullPointerException()


    override val hasHanging: Property<Boolean>
        get() = throw NullPointerException()


    override val hasMore: Property<Boolean>
        get() = throw NullPointerException()


    override val lifetime: Lifetime
        get() = throw NullPointerException()


    suspend fun withMoreItems(items: List<SectionAggregator<T>>): Flow<SectionAggregator<T>> {
        // Each section starts loading on its own coroutine, then the source is awaited before the next one
        val sorted = items.sortedWith(SectionComparator())
        for (aggregator in sorted) {
            // more() runs inside the block handed to launchBlock with the JVM dispatcher rather
            // than being called directly in this loop.
            launchBlock(dispatchJvm()) {
                aggregator.more()
            }
            awaitSource(null)
        }
        // Collectors receive the sections in sorted order, and only after the loop has handed
        // every section's more() to launchBlock.
        return sorted.asFlow()
    }

    private suspend fun collectAggregatorItems(aggregator: SectionAggregator<T>): Unit {
        throw NullPointerException()
    }

    private class SectionComparator<T : SortableItem> : Comparator<SectionAggregator<T>> {
        override fun compare(first: SectionAggregator<T>, second: SectionAggregator<T>): Int {
            throw NullPointerException()
        }
    }
}
