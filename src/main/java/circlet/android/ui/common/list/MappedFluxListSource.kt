/*
 * Adapts a paged, flux-backed list to ListSource, mapping its raw elements to list items through
 * the subclass's mapBatch. onAttach subscribes to the paged list's batches: each More batch is
 * mapped and appended, and each Reset empties the items. Every update goes through setItems, which
 * copies mutableItems into allItems, the property exposed as items. Load requests go straight to
 * the paged list, so nothing appears until onAttach has run.
 */
package circlet.android.ui.common.list

import circlet.android.domain.workspace.UserSession
import circlet.platform.client.BatchResult
import circlet.platform.client.XPagedListOnFlux
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.immutable

abstract class MappedFluxListSource<T, Item : Any>(
    protected val source: XPagedListOnFlux<T>
) : ListSource<Item>() {

    private val pagedList = source

    /**
     * Read from the source on each access, so no subscription is needed to follow it.
     */
    override val isPagingEnabled: Boolean
        get() = source.hasMoreItems.value

    override val isInitialLoad: Boolean
        get() = source.loadingState.value

    /**
     * Reports true whatever the source's state; the source's hasMoreItems is exposed through
     * isPagingEnabled instead.
     */
    override val canLoadMore: Property<Boolean>
        get() = immutable(true)

    private val allItems = PropertyImpl<List<Item>>(emptyList())

    override val items: Property<List<Item>>
        get() = allItems

    override fun setItems(newItems: List<Item>?) {
        super.setItems(newItems)
        // super updates mutableItems first; this copies the result, turning null into an empty
        // list.
        allItems.value = mutableItems.value ?: emptyList()
    }

    /**
     * A new function is fetched for each batch; it gets the raw batch and a callback that it may
     * call later.
     */
    abstract fun mapBatch(): (List<T>, (List<Item>) -> Unit) -> Unit

    override fun onAttach(lifetime: Lifetime) {
        // The subscription ends with the given lifetime.
        pagedList.batches.observe({ batchResult ->
            when (batchResult) {
                is BatchResult.More -> {
                    // Mapped items go after the items already shown
                    mapBatch()(batchResult.items.toList()) { mapped ->
                        setItems((mutableItems.value?.toList() ?: ArrayList()) + mapped)
                    }
                }

                // Cleared in turn with the batches, which are mapped asynchronously: a batch loaded before a reload is cleared with it
                is BatchResult.Reset -> mapBatch()(emptyList()) { setItems(null) }
                else -> {}
            }
        }, lifetime)
    }

    override suspend fun loadItems(lifetime: Lifetime, userSession: UserSession, query: String, isNext: Boolean) {
        // New items do not come back from this call; they arrive through the batch observer set up
        // in onAttach.
        pagedList.loadNextPage()
    }

    override suspend fun clearItems() {
        super.clearItems()
        // super clears the items first, and the reload then refills them through the batch
        // observer.
        pagedList.loadMore()
    }
}
