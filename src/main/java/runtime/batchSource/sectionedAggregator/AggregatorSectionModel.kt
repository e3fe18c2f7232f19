/*
 * Wraps a section aggregator as a sortable item with a fixed priority. Its key is the aggregator's
 * toString, so equality and hashing both follow that string.
 */
package runtime.batchSource.sectionedAggregator

import runtime.batchSource.SortableItem

class AggregatorSectionModel(val aggregator: SectionAggregator<*>) : SortableItem {
    override val priority: Int = 1073741824
    override val key: String
        get() = aggregator.toString()

    /**
     * Two instances compare equal when their keys match.
     */
    override fun equals(other: Any?) = other is AggregatorSectionModel && other.key == key
    override fun hashCode(): Int {
        return key.hashCode()
    }

}
