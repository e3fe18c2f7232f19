/*
 * Keeps a filtered, paged list whose BatchSourceAggregator is rebuilt whenever the debounced
 * pattern matcher or the custom filter text changes. Typed text goes to a debounced matcher, then
 * to the aggregator cell, which builds each new aggregator from the previous one. The aggregator's
 * elements pass through a filter, a key-preserving cell and a short debounce before being exposed.
 * Readiness, progress, hasMore and hasItemsToShow are all derived from the aggregator and these
 * element properties.
 */
package runtime.batchSource

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchWithLifetime
import runtime.async.debouncedSuspendFn
import runtime.dispatcher
import runtime.matchers.PatternMatcher
import runtime.matchers.createMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Source
import runtime.reactive.awaitFalse
import runtime.reactive.constant
import runtime.reactive.filter
import runtime.reactive.filterNotNull
import runtime.reactive.flatMap
import runtime.reactive.map
import runtime.reactive.merge
import runtime.reactive.scanningCell
import runtime.reactive.toProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.flatMapInit
import runtime.reactive.property.map
import runtime.reactive.property.mapInit
import runtime.reactive.property.mapProperties3
import runtime.x.XListElements

/**
 * List state backed by a [BatchSourceAggregator] that is recreated whenever the filter matcher changes.
 */
abstract class FilteredListStateOnBatchSourceAggregatorBase<T : SortableItem>(
    override val lifetime: Lifetime,
    filterText: MutableProperty<String>,
    private val createAggregator: suspend (Lifetime, PatternMatcher, BatchSourceAggregator<out T>?) -> BatchSourceAggregator<out T>,
    debounceFilterChange: Int,
    createPatternMatcher: (String) -> PatternMatcher = { createMatcher(it) },
    customFilterText: Property<String>? = null
) : Lifetimed, XListElements<T> {
    // Shared empty list used as the initial list and as the fallback while no aggregator exists;
    // this class never adds to it.
    private val elementsBuffer: MutableList<T> = mutableListOf()
    private val debouncedMatcher: suspend (String) -> PatternMatcher =
        debouncedSuspendFn(debounceFilterChange) { createPatternMatcher(it) }

    // The first matcher is built synchronously from the current text, and later texts go through
    // the debounced factory.
    private val matcher = mapInit(filterText, createPatternMatcher(filterText.value)) {
        debouncedMatcher(it)
    }

    // Only the matcher is read below, but pairing it with the custom text means a custom text
    // change also rebuilds the aggregator.
    private val updateAggregatorWithMatcher: Property<Pair<String, PatternMatcher>> = map(
        customFilterText ?: constant(""),
        matcher
    ) { text, matcher -> text to matcher }

    // Each rebuild starts the new aggregator's first more() and suspends until loadingItems is
    // false, so an aggregator appears here only after its first load has finished.
    val aggregator = scanningCell<BatchSourceAggregator<out T>?>(null) { previous ->
        val matcher = read(updateAggregatorWithMatcher).second

        val aggregator = createAggregator(this.lifetime, matcher, previous)

        launchWithLifetime(aggregator.lifetime, dispatcher) {
            aggregator.more()
        }

        aggregator.loadingItems.awaitFalse(aggregator.lifetime)

        aggregator
    }

    // True while the debounced matcher has not caught up with the typed filter
    val filterChanging = map(filterText, matcher) { currentFilter, currentMatcher ->
        currentMatcher.normalize(currentFilter) != currentMatcher.text
    }

    // Pairs elements with loadingItems; the filter drops emissions that are still loading with an
    // empty list.
    private val aggregatorElements: Property<Pair<List<T>, Boolean>> =
        aggregator.flatMap { agg ->
            if (agg != null) {
                map(agg.elements, agg.loadingItems) { els, isDone ->
                    els to isDone
                }
            } else {
                constant(elementsBuffer to true)
            }
        }.filter { (list, isDone) ->
            !isDone || list.isNotEmpty()
        }.toProperty(lifetime, elementsBuffer to true)

    // Keep the previous list while the new elements still have the same keys at the same positions
    private val _elements = scanningCell<List<T>>(elementsBuffer) { list ->
        val (elements, isDone) = read(aggregatorElements)

        // Example: previous keys [a, b, c] and new keys [a, b] with loadingItems true keep [a, b,
        // c]; a longer list, a key mismatch or loadingItems false takes the new list.
        if (elements.size <= list.size && isDone && elements.mapIndexed { i, item -> item.key == list[i].key }.all { it }) {
            list
        } else {
            elements
        }
    }

    private val elementsDebouncer: suspend (List<T>) -> List<T> = debouncedSuspendFn(1) { it }

    private val debouncedElements = mapInit(_elements, elementsBuffer.toList()) {
        elementsDebouncer(it)
    }

    override val elements: Property<List<T>>
        get() = debouncedElements

    // With no aggregator the flag is constant true, so only a non-empty list makes this ready.
    val ready: Property<Boolean> = map(
        debouncedElements,
        flatMap(aggregator) {
            it?.loadingItems ?: constant(true)
        }
    ) { els, aggIsDone ->
        !aggIsDone || els.isNotEmpty()
    }

    val isLoading: Property<Boolean> = lifetime.map(ready) { !it }

    // True while loading, while not ready, or while the matcher still lags the typed text;
    // loadMore checks this undebounced value.
    private val progressInternal = mapProperties3(
        flatMapInit(aggregator, true) { it?.loadingItems ?: constant(true) },
        ready,
        filterChanging
    ) { aggIsDone, ready, filterChanging ->
        aggIsDone || !ready || filterChanging
    }

    private val debouncedProgress: suspend (Boolean) -> Boolean = debouncedSuspendFn(100) { it }

    val progress: Property<Boolean> = mapInit(progressInternal, true) {
        debouncedProgress(it)
    }

    val hasMore: Property<Boolean> = flatMapInit(aggregator, true) { it?.hasMore ?: constant(true) }

    override suspend fun loadMore() {
        if (!progressInternal.value) {
            aggregator.value?.more()
        }
    }

    val hasItemsToShow: Property<Boolean?>

    init {
        flatMapInit(aggregator, false) { it?.hasHanging ?: constant(false) }

        // Null until the first event; each new aggregator emits false, and a non-empty list or
        // ready turning true emits true.
        hasItemsToShow = listOf<Source<Boolean?>>(
            aggregator.filterNotNull().map { false },
            debouncedElements.filter { it.isNotEmpty() }.map { true },
            ready.filter { it }.map { true },
        ).merge().toProperty(lifetime, null)
    }
}
