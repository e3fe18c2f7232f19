/*
 * Batch source aggregator over sortable items of type T. It exposes lifetime, element, hanging,
 * has-more and loading properties, along with suspending more and reset operations.
 * AggregatorSectionModel uses its toString as a key, so that string decides section identity and
 * equality.
 */
package runtime.batchSource.sectionedAggregator

import libraries.coroutines.extra.Lifetime
import runtime.batchSource.BatchSourceAggregator
import runtime.batchSource.SortableItem
import runtime.reactive.Property

class SectionAggregator<T : SortableItem> : BatchSourceAggregator<T> {
    override val lifetime: Lifetime
        get() = throw NullPointerException()

    override fun toString(): String {
        throw NullPointerException()
    }

    override val elements: Property<List<T>>
        get() = throw NullPointerException()
    override val hasHanging: Property<Boolean>
        get() = throw NullPointerException()
    override val hasMore: Property<Boolean>
        get() = throw NullPointerException()
    override val loadingItems: Property<Boolean>
        get() = throw NullPointerException()


    override suspend fun more() {
        throw NullPointerException()
    }

    override suspend fun reset() {
        throw NullPointerException()
    }
}
