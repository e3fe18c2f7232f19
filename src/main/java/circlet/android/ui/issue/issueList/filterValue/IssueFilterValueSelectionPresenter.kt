/*
 * Drives a screen for choosing the values of one issue filter, picked by filterId, in a project's
 * issue list or issue board. onSubscribe finds the filter view model through IssueCache according
 * to mode, emits Loading and then the filter's info, and builds a filtered element list whose
 * changes, together with logSignal, are throttled into SearchResults carrying the current
 * selection. handleAction routes user actions: query edits go into the stored list state,
 * selection changes are written back to the filter and fire logSignal, and reset clears both the
 * filter and the query. The filterVm and filteredListState fields stay null until onSubscribe
 * finds the matching filter.
 */
package circlet.android.ui.issue.issueList.filterValue

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.issue.IssueCache
import circlet.android.ui.issue.issueList.AndroidIssueFilterVm
import circlet.android.ui.issue.issueList.Element
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueCustomSelectionContract.SelectionMode
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueSelectionContract.FilterInfo
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueSelectionContract.ViewModel.Closed
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueSelectionContract.ViewModel.Error
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueSelectionContract.ViewModel.Filter
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueSelectionContract.ViewModel.Loading
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueSelectionContract.ViewModel.ResetFilter
import circlet.android.ui.issue.issueList.filterValue.IssueFilterValueSelectionContract.ViewModel.SearchResults
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.Signal
import runtime.reactive.forEachLifetime
import runtime.reactive.getValueOrThrow
import runtime.reactive.map
import runtime.reactive.merge
import runtime.reactive.throttle
import runtime.x.XFilteredListState
import java.util.concurrent.CancellationException

class IssueFilterValueSelectionPresenter(
    view: IssueFilterValueSelectionContract.View,
    navigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    private val projectID: String,
    private val filterId: String,
    private val mode: IssueFilterValueCustomSelectionContract.SelectionMode
) : BasePresenter<IssueFilterValueSelectionContract.Action, IssueFilterValueSelectionContract.ViewModel>(view, navigation, null), IssueFilterValueSelectionContract.Presenter {

    companion object : KLogging()

    /**
     * Fired with a short description after each selection change or reset; it is merged into the
     * observer in onSubscribe, so results are rebuilt even when the elements and query did not
     * change.
     */
    private val logSignal = Signal.newSignal<String>()
    private var filterVm: AndroidIssueFilterVm? = null
    /**
     * Replaced on each emission of the filters property, so actions always act on the most
     * recently built list.
     */
    private var filteredListState: XFilteredListState<out Element>? = null

    override suspend fun handleAction(lt: Lifetime, session: UserSession, navigation: Navigation, action: IssueFilterValueSelectionContract.Action) {
        when (action) {
            is IssueFilterValueSelectionContract.Action.UpdateFilter -> {
                // Setting the query wakes the merged observer, which recomputes the results after
                // the 200 ms throttle.
                filteredListState?.query?.value = action.filter
            }
            is IssueFilterValueSelectionContract.Action.ElementSelected -> onElementSelected(lt, session, action.item)
            is IssueFilterValueSelectionContract.Action.ElementDeselected -> onElementDeselected(lt, session, action.item)
            is IssueFilterValueSelectionContract.Action.LoadMore -> loadMore()
            is IssueFilterValueSelectionContract.Action.ResetChanges -> {
                // The query is both cleared and fired, and logSignal is fired as well, so the
                // observer republishes results for the reset selection before ResetFilter is
                // emitted.
                filterVm?.filterVm?.reset()
                filteredListState?.query?.value = ""
                filteredListState?.query?.fire()
                logSignal.fire("reset")
                registerViewModel(ResetFilter)
            }
        }
    }

    override suspend fun onSubscribe(lt: LifetimeSource, session: UserSession, workspaceAccess: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        val workspace = session.workspace
        // For ISSUE_LIST each filter entry is unwrapped with getValueOrThrow, so an entry that
        // holds no value throws here; board filters are used as they are.
        var vmVal = when (mode) {
            SelectionMode.ISSUE_LIST -> {
                val list = IssueCache.getIssueListVm(session.sessionCache, projectID)
                // Without a cached view model the screen gets Error and the subscription ends
                // before Loading is emitted.
                if (list == null) {
                    registerViewModel(Error())
                    logger.error(IllegalStateException("Issue list vm not found for project $projectID"))
                    return
                }
                list.androidFilters.map { it.getValueOrThrow() }

            }
            SelectionMode.ISSUE_BOARD -> {
                val board = IssueCache.getIssueBoardVm(session.sessionCache, projectID)
                if (board == null) {
                    registerViewModel(Error())
                    logger.error(IllegalStateException("Issue board vm not found for project $projectID"))
                    return
                }
                board.androidFilters
            }
        }

        registerViewModel(Loading)
        vmVal.forEachLifetime(lt) { lifetime, vm ->
            if (vm == null) return@forEachLifetime

            // If no filter has this key, nothing more is emitted for this value and the screen
            // stays in Loading.
            val filterVm = vm.firstOrNull { it.key == filterId } ?: return@forEachLifetime

            val filterInfo = FilterInfo(filterVm.nameProperty.value, filterVm.key, filterVm.isMultiValue)
            registerViewModel(Filter(filterInfo))

            // The list, the no-filter element and the observer below are created with the lifetime
            // of this emission rather than the outer lt.
            val filteredList = filterVm.createFilteredList(session.imageLoader, workspace, lifetime)
            val noFilterElement = filterVm.createElement(lifetime, session.imageLoader)
            this.filterVm = filterVm

            // Rebuild the results whenever the elements, readiness, query or selection change
            merge(filteredList.elements, filteredList.ready, filteredList.query,
                logSignal).throttle(200, presenterContext!!).observe({
                // Results are published once the list is ready and it is either not loading or
                // already has elements, so an empty list is never shown while a load is in
                // progress.
                if (filteredList.ready.value && (!filteredList.isLoading.value || filteredList.elements.value.isNotEmpty())) {
                    // The no-filter element is prepended only while the query is empty: with query
                    // "" and elements [a, b] the result is [noFilter, a, b], while with query "x"
                    // only the matching elements are shown.
                    val elements = if (filteredList.query.value.isEmpty() && noFilterElement != null) listOf(noFilterElement) + filteredList.elements.value else filteredList.elements.value

                    launch(lt, presenterContext!!) {
                        val selectedIds = filterVm.getSelectedValues(session.imageLoader, session.workspace, lifetime).toList()
                        registerViewModel(SearchResults(filterInfo, elements, selectedIds))
                    }
                }
            }, lifetime)

            filteredListState = filteredList
        }
    }

    private suspend fun loadMore() {
        // Returns early while a load is running or when no more pages remain; a null state also
        // returns here, because hasMore is then not true.
        if (filteredListState?.isLoading?.value == true) return
        if (filteredListState?.hasMore?.value != true) return

        try {
            filteredListState?.loadMore()
        } catch (ignore: CancellationException) {

        }
    }

    private suspend fun onElementDeselected(lt: Lifetime, session: UserSession, element: Element) {
        // A single-value filter, or no filter yet, has nothing to deselect, so the screen is
        // closed instead.
        val filterVm = filterVm?.takeIf { it.isMultiValue } ?: run {
            registerViewModel(Closed)
            return
        }

        val selected = filterVm.getSelectedValues(session.imageLoader, session.workspace, lt) ?: emptyList()

        // Values are removed by title, so every selected value whose title matches the element is
        // dropped.
        this.filterVm?.setSelectedValues(session.workspace.client, selected.filter { it.title != element.title })

        logSignal.fire("deselected ${element.title}")
    }

    private suspend fun onElementSelected(lt: Lifetime, session: UserSession, element: Element) {
        // A multi-value filter appends the element to the current selection. A single-value filter
        // replaces the selection with this element alone and closes the screen afterwards.
        val isMultiValue = filterVm?.isMultiValue == true
        val selected = filterVm?.let {
            it.getSelectedValues(session.imageLoader, session.workspace, lt)
        } ?: emptyList()
        filterVm?.setSelectedValues(session.workspace.client, if (isMultiValue) selected + element else listOf(element))

        logSignal.fire("selected ${element.title}")

        if (!isMultiValue) registerViewModel(Closed)
    }
}
