/*
 * Turns the search field's text into a pattern matcher, runs matchItems on each matcher through a
 * 50 ms debounce, and wraps each loaded result in a paged list. The elements, hasMore and total
 * properties follow whichever paged list is current, and ready and isLoading report whether any
 * result has loaded yet. loadMore grows the visible window of that current paged list.
 */
package runtime.x

import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.async.debouncedSuspendFn
import runtime.matchers.PatternMatcher
import runtime.matchers.createMatcher
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.lastLoadedOrNull
import runtime.reactive.loadFromProperty
import runtime.reactive.property.flatMapInit
import runtime.reactive.property.mapProperty

class XFilteredListSimpleState<T>(
    private val matchItems: suspend (PatternMatcher) -> Iterable<T>?,
    override val lifetime: Lifetime,
    chunkSize: Int? = 30,
    query: String? = null
) : Lifetimed, XFilteredListState<T> {
    /**
     * Holds the editable query text; it starts from the query argument, or an empty string.
     */
    val searchField = XSearchFieldVMImpl(lifetime, 0, query.orEmpty())
    private val matcher = mapProperty(this, searchField) { _, query ->
        createMatcher(query)
    }
    /**
     * A null result from matchItems becomes an empty list, so a finished search still counts as
     * loaded.
     */
    private val itemsDebounced: suspend (PatternMatcher) -> Iterable<T>? = debouncedSuspendFn(50) { matcher ->
        matchItems(matcher) ?: emptyList()
    }

    // Matched items split into pages of chunkSize; null while the first result is loading
    private val batchedElements = mapProperty(
        this,
        lastLoadedOrNull(loadFromProperty(matcher, CoroutineStart.UNDISPATCHED) { matcher ->
            itemsDebounced(matcher)
        })
    ) { _, array ->
        array?.let {
            // Each new result builds a fresh paged list, so pages opened by loadMore are not
            // carried over to the next query.
            XPagedListOnArray(chunkSize, array.toList())
        }
    }
    override val ready: Property<Boolean> = mapProperty(this, batchedElements) { _, array ->
        array != null
    }
    private val loading = mapProperty(lifetime, ready) { _, ready ->
        !ready
    }
    /**
     * Follows visibleItems of the current paged list and switches when a new result arrives; it is
     * empty before the first load.
     */
    private val elementsLazy = lazy {
        flatMapInit(
            batchedElements,
            emptyList()
        ) { _, array -> array?.visibleItems ?: PropertyImpl(emptyList()) }
    }

    /**
     * Reports true until a result is loaded.
     */
    private val hasMoreLazy = lazy {
        flatMapInit(
            batchedElements,
            true
        ) { _, array -> array?.hasMore ?: PropertyImpl(true) }
    }
    /**
     * Stays null until a result is loaded.
     */
    private val totalLazy = lazy {
        mapProperty(this, batchedElements) { _, n -> n?.totalSize }
    }

    /**
     * Does nothing before the first load. Example: chunkSize 30, limit 30, totalSize 70 gives
     * limit 60 and 60 visible items with hasMore still true; the next call gives limit 90, all 70
     * items and hasMore false.
     */
    override suspend fun loadMore() {
        batchedElements.value?.let { array ->
            val hasMore = array.hasMore

            if (hasMore.value) {
                array.limit += array.chunkSize
                array.visibleItems.value = array.wholeList.take(array.limit)
            }

            hasMore.value = array.limit < array.totalSize
        }
    }

    override val elements: Property<List<T>> get() = elementsLazy.value
    override val hasMore: Property<Boolean> get() = hasMoreLazy.value
    override val isLoading: Property<Boolean> get() = loading
    override val total: Property<Int?> get() = totalLazy.value
    override val query: MutableProperty<String>
        get() = searchField

}
