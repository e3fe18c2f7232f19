/*
 * Function object that maps a batch source aggregator to the boolean property it exposes as
 * hasMore, adding no logic of its own.
 */
package runtime.batchSource.sectionedAggregator

import runtime.batchSource.BatchSourceAggregator
import runtime.batchSource.SortableItem
import runtime.reactive.Property

private class AggregatorHasMore : (BatchSourceAggregator<out SortableItem>) -> Property<Boolean> {
    override fun invoke(aggregator: BatchSourceAggregator<out SortableItem>): Property<Boolean> {
        return aggregator.hasMore
    }
}
