package circlet.android.ui.common.list

import circlet.android.domain.workspace.UserSession
import circlet.platform.client.BatchResult
import circlet.platform.client.XPagedListOnFlux
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.immutable

/**
 * Manages paginated lists
 */
abstract class FluxListSource<T : Any> : ListSource<T>() {

    /**
     * Implementations supply the paged list whose batches and page loads drive this source's
     * items.
     */
    protected abstract val pagedList: XPagedListOnFlux<T>

    final override val isPagingEnabled: Boolean
        get() = pagedList.hasMoreItems.value
    final override val isInitialLoad: Boolean
        get() = pagedList.loadingState.value

    final override val canLoadMore: Property<Boolean>
        get() = immutable(true)

    final override fun onAttach(lifetime: Lifetime) {
        // The subscription lasts as long as the given lifetime. A More batch is appended to the
        // current items, and a Reset sets the items to null.
        pagedList.batches.forEach({
            when (it) {
                // each new batch is placed after the items already shown
                is BatchResult.More -> setItems(((mutableItems.value?.toMutableList() ?: mutableListOf()) + it.items).toMutableList())
                is BatchResult.Reset -> setItems(null)
            }
        }, lifetime)
    }

    /**
     * Only requests the next page. Session, query and reload are not used at this level.
     */
    override suspend fun loadItems(lifetime: Lifetime, session: UserSession, query:String, reload: Boolean) {
        pagedList.loadNextPage()
    }

    final override suspend fun clearItems() {
        reset()
    }

    /**
     * The base items are cleared before the paged list loads again, so the new results are not
     * appended to stale ones.
     */
    private suspend fun reset() {
        super.clearItems()
        pagedList.loadMore()
    }

}
