/*
 * Filtered list state that hands the filter text, page size, matcher factory and loading function
 * to the shared base class. It then exposes the element count as total and the filter text as
 * query.
 */
package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.property.map

class XFilteredListStateOnBatchSourceAggregatorImpl<T : SortableItem>(
        lifetime: Lifetime,
        val filterText: MutableProperty<String>,
        pageSize: Int,
        createPatternMatcher: (query: String) -> PatternMatcher,
        loadingItems: suspend (Lifetime, PatternMatcher, BatchSourceAggregator<out T>?) -> BatchSourceAggregator<out T>
) : FilteredListStateOnBatchSourceAggregatorBase<T>(lifetime, filterText,
        loadingItems, pageSize, createPatternMatcher), XFilteredListStateOnBatchSourceAggregator<T> {
    /**
     * The count of the items shown.
     */
    override val total: Property<Int?> = map<List<T>, Int?>(elements) { it.size }
    /**
     * Returns the same property that was passed as filterText, so edits made through query change
     * the filter.
     */
    override val query: MutableProperty<String> get() = filterText
}
