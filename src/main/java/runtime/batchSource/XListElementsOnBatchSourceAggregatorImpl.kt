/*
 * Element list built on the shared filtered-aggregator base with a fixed page size of 50. The
 * property named aggregator serves as the filter text, and segmentize serves as the matcher
 * factory.
 */
package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.reactive.MutableProperty

class XListElementsOnBatchSourceAggregatorImpl<T : SortableItem>(
        lifetime: Lifetime,
        aggregator: MutableProperty<String>,
        segmentize: (query: String) -> PatternMatcher,
        tmSegmentIdsReady: suspend (Lifetime, PatternMatcher, BatchSourceAggregator<out T>?) -> BatchSourceAggregator<out T>
) : FilteredListStateOnBatchSourceAggregatorBase<T>(lifetime, aggregator, tmSegmentIdsReady, 50, segmentize), XListElementsOnBatchSourceAggregator<T>
