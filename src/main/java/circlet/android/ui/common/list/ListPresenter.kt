/*
 * Drives a paged, searchable and filterable list screen. onSubscribe builds the first view model
 * in the Loading state, and bindSource attaches a ListSource, watches its item streams and
 * requests a page. Search and filter actions then empty the source and reload it through loadPage.
 * Every state change copies the immutable Vm and publishes it with registerViewModel. onSubscribe
 * must run before the other methods, because they all go through viewModel?.copy, which does
 * nothing while viewModel is null.
 */
package circlet.android.ui.common.list

import android.content.Context
import androidx.annotation.CallSuper
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.list.ListContract.Filter
import circlet.android.ui.common.list.ListContract.ViewModel.Vm
import circlet.android.ui.common.list.ListContract.ViewModel.Vm.State
import circlet.android.ui.common.navigation.Navigation
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.combineLatest
import runtime.reactive.whenTrue

abstract class ListPresenter<Item : Any>(
    view: ListContract.View,
    baseNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    val context: Context
) : BasePresenter<ListContract.Action, ListContract.ViewModel>(view, baseNavigation, null) {

    /**
     * Stays null until onSubscribe; later edits replace it with a copy and do not mutate it.
     */
    var viewModel: ListContract.ViewModel.Vm<Item>? = null
    var source: ListSource<Item>? = null

    /**
     * Starts at -1 and is always overwritten by init before any method can read it.
     */
    var pageSize: Int = -1
    val searchText = PropertyImpl("")

    /**
     * Runs whenever the filters change: it writes the new filters into the view model, publishes
     * it, empties the source and forces a full reload (isRefreshAll = true), so old results never
     * mix with the new filter.
     */
    val filters: FiltersController = FiltersController { f, lifetime, user ->
        viewModel = viewModel?.copy(filters = f)
        viewModel?.let { registerViewModel(it) }

        source?.clearItems()
        loadPage(lifetime, user, true)
    }

    init {
        // getDimension gives pixels as a Float, and it is truncated to Int, so the division below
        // is integer. For example, 1920 px / 72 px = 26, times 1.5 = 39 items per page.
        val recyclerItemHeight = context.resources.getDimension(R.dimen.list_item_height)
        val displayMetrics = context.resources.displayMetrics
        // one and a half screens of items per page
        pageSize = ((displayMetrics.heightPixels / recyclerItemHeight.toInt()) * 1.5).toInt()
    }

    @CallSuper
    override suspend fun onSubscribe(source: LifetimeSource, user: UserSession, process: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        // itemsLoadingThreshold is a quarter page, so with pageSize 39 it is 9.
        viewModel = ListContract.ViewModel.Vm<Item>(State.Loading,
            emptyList(),
            emptyList(),
            filters.filtersState.value,
            emptyStateVisible = false,
            searchVisible = false,
            actionEnabled = false,
            actionState = Vm.Action.NoAction,
            itemsLoadingThreshold = (pageSize / 4),
            userSession = user,
            lifetime = source
        )
        registerViewModel(viewModel!!)
    }

    /**
     * Loads nothing when no source is bound. A non-refresh call loads only once the source is past
     * its initial load and has paging enabled; a refresh always loads.
     */
    fun loadPage(lifetime: Lifetime, user: UserSession, isRefreshAll: Boolean) {
        source?.let { s ->
            if ((!s.isInitialLoad && s.isPagingEnabled) || isRefreshAll) {
                // The coroutine re-reads source and searchText when it runs, so it uses the values
                // current at that moment.
                lifetime.launch(presenterContext!!) {
                    source?.loadItems(lifetime, user, searchText.value, isRefreshAll)
                }
            }
        }
    }

    override suspend fun handleAction(lifetime: Lifetime, user: UserSession, navigation: Navigation, action: ListContract.Action) {
        when (action) {
            is ListContract.Action.LoadNextPage -> {
                loadPage(lifetime, user, false)
            }
            is ListContract.Action.ChangeSearch -> {
                // A search equal to the current one is ignored, which avoids a needless clear and
                // reload.
                if (action.search != searchText.value) {
                    searchText.value = action.search
                    onSearchChanged(user, lifetime)
                }
            }
            is ListContract.Action.AddFilter -> {
                val newFilter = action.filter

                val filtersProperty = filters.filtersState
                val currentFilters = filtersProperty.value.toMutableList()

                // An enabled filter of the same class is replaced and the new one moves to the
                // front; otherwise the new one is appended. For example, [A1, B] + A2 gives [A2,
                // B], and [A1, B] + C gives [A1, B, C].
                val sameEnabledFilter = currentFilters.firstOrNull {
                    it.enabled && it.javaClass == newFilter.javaClass
                }
                val newFilters: List<Filter> = if (sameEnabledFilter != null) {
                    currentFilters.remove(sameEnabledFilter)
                    listOf(newFilter) + currentFilters
                } else {
                    currentFilters + newFilter
                }
                filtersProperty.value = newFilters
                filters.notifyFiltersChanged(user, lifetime)
            }
            is ListContract.Action.RemoveFilter -> {
                val oldFilter = action.filter

                val filtersProperty = filters.filtersState
                val currentFilters = filtersProperty.value.toMutableList()

                // Counts every filter of this class, enabled or not. indexOf matches by equality,
                // so a filter that is not present ends the action without any change.
                val sameEnabledFiltersCount = currentFilters.count {
                    it.javaClass == oldFilter.javaClass
                }
                val sameEnabledFilterIndex = currentFilters.indexOf(oldFilter)
                if (sameEnabledFiltersCount == 0 || sameEnabledFilterIndex == -1) {
                    return
                }

                val allFilters = filters.filters
                // Looks up the catalogue filter of the same class, to restore it when the last one
                // of this class is removed.
                val disabledFilter = allFilters.firstOrNull {
                    it.javaClass == oldFilter.javaClass
                }
                // For example, with catalogue [X, Y] and current [Y1], removing Y1 leaves [], and
                // Y is inserted at min(1 + 1, 0) = 0, giving [Y].
                if (sameEnabledFiltersCount == 1 && disabledFilter != null) {
                    // put back the filter of the same type from the full filter list
                    currentFilters.removeAt(sameEnabledFilterIndex)
                    // Puts the catalogue filter back just after its position in the full list when
                    // the last enabled filter of that type goes. If that filter is last in
                    // filters.filters and the current list is shorter, it is appended at the end
                    // instead.
                    currentFilters.add(minOf(allFilters.indexOf(disabledFilter) + 1, currentFilters.size), disabledFilter)
                } else {
                    currentFilters.removeAt(sameEnabledFilterIndex)
                }
                // A new immutable list is assigned so that the property holds a fresh value.
                filtersProperty.value = currentFilters.toList()
                filters.notifyFiltersChanged(user, lifetime)
            }
            else -> Unit
        }
    }

    /**
     * The source gets pageSize before onAttach. Its items are observed only after canLoadMore
     * first becomes true.
     */
    fun bindSource(source: ListSource<Item>, lifetime: Lifetime, user: UserSession) {
        this.source = source
        this.source?.let { s ->
            s.pageSize = pageSize
            s.onAttach(lifetime)

            s.canLoadMore.whenTrue(lifetime) {
                combineLatest(s.mutableItems, s.items).observe({ (all, selected) ->
                    all?.let { allItems ->
                        val emptyStateVisible = allItems.isEmpty()
                        // The search field stays visible while a search or filter is active, even
                        // with no results, so the user can still change or clear it.
                        val searchVisible =
                            allItems.isNotEmpty() || searchText.value.isNotBlank() || this@ListPresenter.filters.filtersState.value.isNotEmpty()

                        lifetime.launch(presenterContext!!) {
                            viewModel = viewModel?.copy(
                                state = State.Success(allItems.size),
                                filteredItems = allItems,
                                selectedItems = selected,
                                emptyStateVisible = emptyStateVisible,
                                searchVisible = searchVisible,
                            )
                            // The payload is set on the fresh copy before publishing, so the
                            // registered model carries the extra items.
                            viewModel?.payload = createExtraItems(user, lifetime)
                            viewModel?.let { registerViewModel(it) }
                        }
                    }
                }, lifetime)
            }
            loadPage(lifetime, user, false)
        }
    }

    fun setAction(action: Vm.Action) {
        viewModel = viewModel?.copy(actionState = action)
        viewModel?.let { registerViewModel(it) }
    }

    fun showError(error: State.Error) {
        viewModel = viewModel?.copy(state = error)
        viewModel?.let { registerViewModel(it) }
    }

    fun setLoading(enable: Boolean) {
        // This does not publish, so the change appears only with the next registerViewModel call.
        viewModel = viewModel?.copy(actionEnabled = enable)
    }

    /**
     * Empties the source so the new query starts from the first page.
     */
    suspend fun onSearchChanged(user: UserSession, lifetime: Lifetime) {
        source?.clearItems()
        loadPage(lifetime, user, true)
    }

    /**
     * Subclasses can return extra data for the view model's payload; the default is no payload.
     */
    open fun createExtraItems(user: UserSession, lifetime: Lifetime): Any? {
        return null
    }
}
