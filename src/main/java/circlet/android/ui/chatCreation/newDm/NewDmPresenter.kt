/*
 * Presents a searchable, paged list of workspace profiles for starting a direct message, and turns
 * it into view models for the screen. onSubscribe builds an aggregator keyed on the filterText
 * property. Its elements are mapped to contact items and registered as view models.
 * ChangeFilterText actions write filterText, which drives the aggregator. LoadMoreContacts asks
 * the aggregator for the next page. Until onSubscribe has assigned aggregator, load requests do
 * nothing because of the safe call.
 */
package circlet.android.ui.chatCreation.newDm

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.chatCreation.createContactItem
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.contactList.ContactListContract
import circlet.batchSource.BatchSourceOverProvider
import circlet.gotoEverything.GotoItem
import circlet.m2.contacts.sources.createProfileSources
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import runtime.batchSource.create
import runtime.batchSource.XFilteredListStateOnBatchSourceAggregatorImpl
import runtime.batchSource.filteredListStateOnBatchSourceAggregator
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.debounce
import runtime.reactive.forEach
import runtime.reactive.whenTrue

class NewDmPresenter(
    view: NewDmContract.View,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<NewDmContract.Action, NewDmContract.ViewModel>(view, createNavigation, null), NewDmContract.Presenter {
    /**
     * Stays null until onSubscribe assigns it, so loadMore through the safe call does nothing
     * before then.
     */
    private var aggregator: XFilteredListStateOnBatchSourceAggregatorImpl<GotoItem>? = null
    private val filterText = PropertyImpl("")
    /**
     * Holds the text the last emitted list was built for. A change from "al" to "ali" makes
     * clearAdapter true, while a later page for "ali" makes it false.
     */
    private var lastFilterText = ""
    /**
     * Set while a loadMore coroutine runs. Further LoadMoreContacts actions are dropped until it
     * finishes, whether the load succeeds or fails.
     */
    private var isLoadingMore = false

    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: NewDmContract.Action
    ) {
        when (action) {
            is NewDmContract.Action.ChangeFilterText -> {
                // Saves the old text before writing the new one, so the next emitted list sees the
                // two differ and clears the adapter.
                lastFilterText = filterText.value
                filterText.value = action.text
            }
            is NewDmContract.Action.LoadMoreContacts -> {
                if (!isLoadingMore) {
                    isLoadingMore = true
                    launch(lifetime, presenterContext!!) {
                        try {
                            aggregator?.loadMore()
                        } catch (e: Throwable) {
                            // a failed load is ignored; the flag is reset below so loading can be retried
                        }
                        isLoadingMore = false
                    }
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        appPrefs: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        registerViewModel(NewDmContract.ViewModel.ConnectivityViewProgress(true))
        registerViewModel(NewDmContract.ViewModel.ScreenSettings(session.imageLoader))

        val workspace = session.workspace
        // Each profile source is wrapped with the current matcher, and the sources are combined
        // with a page size of 30.
        val agr = filteredListStateOnBatchSourceAggregator<GotoItem>(
            lifetime,
            filterText,
            aggregator = { lt, matcher ->
                val batchSources = createProfileSources(lt, workspace, null).map { BatchSourceOverProvider(it, matcher, lt) }
                create(lt, 30, batchSources)
            }
        ).also { aggregator = it }

        // subscribe to the aggregator's elements once it is ready
        agr.ready.whenTrue(lifetime) { lt ->
            agr.elements.debounce(100, presenterContext!!).forEach(lt) { list ->
                val items = list.map {
                    createContactItem(lt, it, workspace.client.arena, workspace.me.value, null)
                }.toMutableList<ContactListContract.ContactListItem>()
                // A loading row is appended only when more pages exist and the list is not empty,
                // so an empty result shows no trailing spinner.
                if (agr.hasMore.value && list.size > 0) {
                    items.add(ContactListContract.ContactListItem.Loading(0))
                }
                registerViewModel(NewDmContract.ViewModel.ConnectivityViewProgress(false))
                // Compared before lastFilterText is overwritten, so only the first list after a
                // text change asks for a reset.
                val clearAdapter = filterText.value != lastFilterText
                lastFilterText = filterText.value
                registerViewModel(NewDmContract.ViewModel.Contacts(items, clearAdapter))
            }

            // Once the aggregator reports no further pages, the progress indicator is hidden.
            agr.hasMore.forEach(lt) { if (!it) registerViewModel(NewDmContract.ViewModel.HideProgress) }
        }
    }
}
