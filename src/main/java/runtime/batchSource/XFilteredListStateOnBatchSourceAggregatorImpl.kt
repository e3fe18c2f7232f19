package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * The page size and matcher factory go unchanged to the base class, which does the filtering and
 * paging.
 */
internal class XFilteredListStateOnBatchSourceAggregatorImpl<T : SortableItem>(
        lifetime: Lifetime,
        val filterText: MutableProperty<String>,
        pageSize: Int,
        createPatternMatcher: (query: String) -> Matcher,
        loadingItems: (Lifetimed, Boolean, Boolean, List<Any>) -> Boolean
) : FilteredListStateOnBatchSourceAggregatorBase<T>(lifetime, filterText,
        loadingItems, pageSize, createPatternMatcher), XFilteredListStateOnBatchSourceAggregator<T> {
    /**
     * The total is the base class's hasItemsToShow property, not a count.
     */
    override fun getTotal(): Property<Any> = hasItemsToShow
    /**
     * Returns the same property passed to the base, so edits here drive the filter.
     */
    override fun getQuery(): MutableProperty<String> = filterText
}
