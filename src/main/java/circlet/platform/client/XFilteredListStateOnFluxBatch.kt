/*
 * Exposes a searchable, sortable, paged list whose pages come from a suspend batch function. The
 * debounced search text is turned into a pattern matcher and paired with the sort model. Each
 * change of either one builds a fresh XPagedListOnFlux, after a further 50 ms debounce. The public
 * loading, element, hasMore and total properties follow whichever paged list is current, with
 * defaults while there is none. Callers page forward through loadMore.
 */
package circlet.platform.client

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.async.debouncedSuspendFn
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.matchers.PatternMatcher
import runtime.matchers.createMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.RefComparableList
import runtime.reactive.asRefComparable
import runtime.reactive.immutable
import runtime.reactive.property.flatMap
import runtime.reactive.property.flatMapInit
import runtime.reactive.property.map
import runtime.reactive.property.mapInitPair
import runtime.x.SortModel
import runtime.x.XSearchFieldVM
import runtime.x.XSearchFieldVMImpl
import runtime.x.XSortedFilteredListState

class XFilteredListStateOnFluxBatch<T : Any>(
    pageSize_: Int,
    client: ConnectionStatusSource,
    initialFilter: String?,
    private val keyFn: (T) -> String,
    batchFunction: suspend (matcher: PatternMatcher, batchInfo: BatchInfo, sort: SortModel?) -> Batch<T>,
    override val lifetime: Lifetime,
    initialSort: SortModel?,
    loadInitialPage: Boolean
) : XSortedFilteredListState<T>, Lifetimed {

    // Variant for batch functions that do not take the sort model into account.
    constructor(
        lifetime: Lifetime,
        client: ConnectionStatusSource,
        pageSize_: Int = 5,
        keyFn: (T) -> String,
        batchFunction: suspend (matcher: PatternMatcher, batchInfo: BatchInfo) -> Batch<T>,
        initialFilter: String? = null
    ) : this(
        pageSize_,
        client,
        initialFilter,
        keyFn,
        { matcher, batchInfo, _ -> batchFunction(matcher, batchInfo) },
        lifetime,
        null,
        true
    )

    val searchField: XSearchFieldVM = XSearchFieldVMImpl(lifetime, 0, initialFilter ?: "")
    override val query: MutableProperty<String> get() = searchField
    private val sortModel: MutableProperty<SortModel?> = PropertyImpl(initialSort)

    /**
     * Captures the matcher and sort at build time, so an existing paged list never picks up later
     * filter or sort changes; a new list replaces it instead.
     */
    private val batchedElementsDebounced: suspend (Pair<PatternMatcher, SortModel?>) -> XPagedListOnFlux<T>? = debouncedSuspendFn(50) { (matcher, sort) ->
        xPagedListOnFlux(
            client,
            pageSize_,
            keyFn,
            loadInitialPage,
            { _, _ -> },
            { hasMorePages(it) },
            { info -> batchFunction(matcher, info, sort) }
        )
    }

    /**
     * Holds null until a paged list exists, so every property below must supply a value for null.
     */
    private val batchedElements = mapInitPair(map(searchField.debouncedText) { createMatcher(it) }, sortModel) { matcher, sort ->
        batchedElementsDebounced(Pair(matcher, sort))
    }

    /**
     * With no list yet, this reports loading rather than idle.
     */
    override val isLoading: Property<Boolean> = flatMap(batchedElements) { it?.loadingState ?: PropertyImpl(true) }
    /**
     * Example: while loading with 3 elements already shown, u != null and the list is non-empty,
     * so ready is true; while loading with no elements, it is false.
     */
    override val ready: Property<Boolean> = map(batchedElements, isLoading) { u, l -> u != null && (!l || u.elements.value.isNotEmpty()) }
    override val elements: Property<RefComparableList<T>> =
        flatMapInit(batchedElements, emptyList<T>().asRefComparable()) { it?.elements ?: immutable(emptyList<T>().asRefComparable()) }

    /**
     * Defaults to true so that consumers keep asking for pages before the first list appears.
     */
    override val hasMore: Property<Boolean> = flatMapInit(batchedElements, true) { it?.hasMoreItems ?: PropertyImpl(true) }

    override val total: Property<Int?> = flatMapInit(batchedElements, null) { it?.total ?: PropertyImpl(null) }
    private val failure = flatMapInit(batchedElements, null) { it?.filterText ?: PropertyImpl(null) }

    suspend fun awaitLoaded() {
        // Does nothing when no paged list has been built yet.
        batchedElements.value?.loadNextPage()
    }

    override suspend fun loadMore() = awaitLoaded()

    /** Loads the list again from its first page. */
    fun reload() = sortModel.fire()
}
