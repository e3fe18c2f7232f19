package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.PropertyImpl

/**
 * The page size is fixed at 50 here. The aggregator property takes the base class's filter text
 * slot.
 */
class XListElementsOnBatchSourceAggregatorImpl<T : SortableItem>(
        lifetime: Lifetime,
        aggregator: PropertyImpl,
        segmentize: (query: String) -> Matcher,
        tmSegmentIdsReady: (Lifetimed, Boolean, Boolean, List<Any>) -> Boolean
) : FilteredListStateOnBatchSourceAggregatorBase<T>(lifetime, aggregator, tmSegmentIdsReady, 50, segmentize), XListElementsOnBatchSourceAggregator<T>
