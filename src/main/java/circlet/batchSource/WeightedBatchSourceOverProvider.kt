/*
 * Declares a WeightedBatchSource over SortableItem values, with a second type parameter TCursor
 * that no member here refers to. Every interface member, including the suspend load, throws
 * NullPointerException when called. Only toString returns a value.
 */
package circlet.batchSource

import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSource
import runtime.reactive.Property
import runtime.reactive.Source

class WeightedBatchSourceOverProvider<TItem : SortableItem, TCursor> : WeightedBatchSource<TItem> {
    /**
     * Because the delegate is lazy, the exception is raised on the first read of this property,
     * not at construction.
     */
    private val weightedMatcher: Any by lazy { throw NullPointerException() }

    override fun sizeChanges(): Source<Int> = throw NullPointerException()

    override fun isLoading(): Property<Boolean> = throw NullPointerException()

    override fun requestMore(count: Int) {
        throw NullPointerException()
    }

    override fun changes(): Source<Unit> = throw NullPointerException()

    override fun isEmpty(): Property<Boolean> = throw NullPointerException()

    override fun hasMore(): Boolean = throw NullPointerException()

    override fun isReady(): Property<Boolean> = throw NullPointerException()

    override fun pop(): TItem = throw NullPointerException()

    override fun reset() {
        throw NullPointerException()
    }

    /**
     * Returns a fixed string and does not depend on any state.
     */
    override fun toString(): String = "Weightednull"

    override suspend fun load() {
        throw NullPointerException()
    }
}
