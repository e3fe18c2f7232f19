/*
 * Offers factory functions that build filtered list states over a batch source aggregator. Each
 * one passes its arguments to an implementation class and wraps the two-argument aggregator
 * factory in the three-argument lambda that class expects, ignoring the third argument. By default
 * the filter text starts empty and matchers come from createMatcher. The filtered-state builders
 * default the limit to 50.
 */
package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import runtime.matchers.PatternMatcher
import runtime.matchers.createMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

fun <T : SortableItem> filteredListStateOnBatchSourceAggregator(
    lifetime: Lifetime,
    filterText: MutableProperty<String> = PropertyImpl(""),
    limit: Int = 50,
    createPatternMatcher: (text: String) -> PatternMatcher = { createMatcher(it) },
    aggregator: suspend (Lifetime, PatternMatcher) -> BatchSourceAggregator<out T>,
): XFilteredListStateOnBatchSourceAggregatorImpl<T> = XFilteredListStateOnBatchSourceAggregatorImpl<T>(lifetime, filterText, limit, createPatternMatcher) { lt, matcher, _ ->
    aggregator(lt, matcher)
}

/**
 * Unlike the filtered-state builders, this one takes no limit and requires a PropertyImpl for the
 * filter text. It returns the interface type, not the implementation class.
 */
fun <T : SortableItem> xListElementsOnBatchSourceAggregator(
    lifetime: Lifetime,
    filterText: PropertyImpl<String>,
    createPatternMatcher: (text: String) -> PatternMatcher = { createMatcher(it) },
    aggregator: suspend (Lifetime, PatternMatcher) -> BatchSourceAggregator<out T>,
): XListElementsOnBatchSourceAggregator<T> = XListElementsOnBatchSourceAggregatorImpl<T>(lifetime, filterText, createPatternMatcher) { lt, matcher, _ ->
    aggregator(lt, matcher)
}

/**
 * [filteredListStateOnBatchSourceAggregator] under its shorter name.
 */
fun <T : SortableItem> filteredListStateAggregator(
    lifetime: Lifetime,
    filterText: MutableProperty<String> = PropertyImpl(""),
    limit: Int = 50,
    createPatternMatcher: (text: String) -> PatternMatcher = { createMatcher(it) },
    aggregator: suspend (Lifetime, PatternMatcher) -> BatchSourceAggregator<out T>,
): XFilteredListStateOnBatchSourceAggregatorImpl<T> =
    filteredListStateOnBatchSourceAggregator(lifetime, filterText, limit, createPatternMatcher, aggregator)
