/*
 * Sortable item keyed and prioritized exactly like an AggregatorSectionModel for the same
 * aggregator.
 */
package runtime.batchSource.sectionedAggregator

import runtime.batchSource.SortableItem

class SectionItemSelectableFooter(
        aggregator: SectionAggregator<out SortableItem>
) : SortableItem {
    override val priority: Int = 1073741824
    override val key: String = AggregatorSectionModel(aggregator).key

}
