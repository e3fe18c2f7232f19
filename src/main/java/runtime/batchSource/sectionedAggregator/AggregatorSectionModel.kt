package runtime.batchSource.sectionedAggregator

import runtime.batchSource.SortableItem

class AggregatorSectionModel(val aggregator: SectionAggregator<*>) : SortableItem {
    override val priority: Int = 1073741824
    override val key: String
        get() = aggregator.toString()

    /**
     * Any two instances compare equal, whatever aggregator they wrap.
     */
    override fun equals(other: Any?) = other is AggregatorSectionModel
    /**
     * The key comes from the aggregator's toString, so hashing depends on that call.
     */
    override fun hashCode(): Int {
        return key.hashCode()
    }

}
