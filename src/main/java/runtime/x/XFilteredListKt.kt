package runtime.x

import runtime.matchers.PatternMatcher
import runtime.matchers.createMatcher
import runtime.reactive.Property
import runtime.reactive.property.mapInit
import runtime.reactive.property.mapProperties

/**
 * The [source] list state with its elements mapped through [mapper], which gets the matcher of the
 * current query; readiness, paging, the total and the query are the source's.
 */
fun <T, R> xFilteredList(
    source: XFilteredListState<T>,
    mapper: suspend (List<T>, PatternMatcher) -> List<R>
): XFilteredListState<R> = object : XFilteredListState<R> {
    override val lifetime = source.lifetime

    override val elements: Property<List<R>> = source.mapInit(
        source.mapProperties(source.elements, source.query) { elements, query -> elements to query },
        emptyList()
    ) { (elements, query) -> mapper(elements, createMatcher(query)) }

    override suspend fun loadMore() = source.loadMore()

    override val ready: Property<Boolean> get() = source.ready
    override val hasMore: Property<Boolean> get() = source.hasMore
    override val isLoading: Property<Boolean> get() = source.isLoading
    override val total: Property<Int?> get() = source.total
    override val query get() = source.query
}

/**
 * This list state with its elements passed through [filter] (the shrinker's XFilteredListKt$transform$1).
 */
fun <T, R> XFilteredListState<T>.transform(
    filter: suspend (List<T>, PatternMatcher) -> List<R>
): XFilteredListState<R> = xFilteredList(this, filter)

/**
 * This list state as the source of a list whose elements are this one's passed through [mapper].
 */
fun <T, R> XFilteredListState<T>.filteredWithSimpleSource(
    mapper: suspend (List<T>, PatternMatcher) -> List<R>
): XFilteredListState<R> = xFilteredList(this, mapper)

/**
 * The [source] list state with its elements passed through [mapper] (see [xFilteredList]).
 */
fun <T, R> filteredList(
    source: XFilteredListState<T>,
    mapper: suspend (List<T>, PatternMatcher) -> List<R>
): XFilteredListState<R> = xFilteredList(source, mapper)

/**
 * This list state with its elements passed through [filter], which gets the matcher of the
 * current query.
 */
fun <T, R> XFilteredListState<T>.filter(
    filter: suspend (List<T>, PatternMatcher) -> List<R>
): XFilteredListState<R> = xFilteredList(this, filter)
