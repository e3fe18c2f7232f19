/*
 * Function object that returns a given batch source aggregator's elements property, typed as a
 * read-only property holding a list of sortable items.
 */
package runtime.batchSource.sectionedAggregator

import runtime.batchSource.BatchSourceAggregator
import runtime.batchSource.SortableItem
import runtime.reactive.Property

private class AggregatorElements : (BatchSourceAggregator<out SortableItem>) -> Property<out List<SortableItem>> {
    override fun invoke(aggregator: BatchSourceAggregator<out SortableItem>): Property<out List<SortableItem>> {
        return aggregator.elements
    }
}
