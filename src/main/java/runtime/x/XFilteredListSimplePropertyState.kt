package runtime.x

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.property.flatMapInit
import runtime.reactive.property.map

/**
 * Derives filtered-list state from a nullable paged list; each property tracks whichever list
 * visibleItems currently holds.
 */
class XFilteredListSimplePropertyState<T>(
    parentLifetimed: Lifetimed,
    override val query: MutableProperty<String>,
    private val visibleItems: Property<XPagedListOnArray<T>?>,
) : Lifetimed, XFilteredListState<T> {

    override val lifetime: Lifetime = parentLifetimed.lifetime

    override val total: Property<Int?> by lazyVM {
        map(visibleItems) { it?.totalSize }
    }

    override val hasMore: Property<Boolean> by lazyVM {
        // With no list yet, hasMore stays true, so callers treat the list as unfinished.
        flatMapInit(visibleItems, true) { it?.hasMore ?: Property(true) }
    }

    // Ready as soon as a paged list is available
    override val ready: Property<Boolean> = map(visibleItems) { it != null }

    /**
     * Pure inverse of ready, so it is false whenever a list exists, even while loadMore is
     * running.
     */
    override val isLoading: Property<Boolean> = map(ready) { !it }

    override val elements: Property<List<T>> by lazyVM {
        // Follows the current list's items; a null list yields an empty list.
        flatMapInit(visibleItems, emptyList()) { it?.visibleItems ?: Property(emptyList()) }
    }

    override suspend fun loadMore() {
        // Does nothing while no list is available.
        visibleItems.value?.loadMore()
    }
}
