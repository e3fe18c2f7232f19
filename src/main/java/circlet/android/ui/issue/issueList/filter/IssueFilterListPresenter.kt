/*
 * Turns the filter pairs and selected ids into the list the filter dialog shows, building it once
 * when the presenter subscribes. It handles no actions.
 */
package circlet.android.ui.issue.issueList.filter

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

class IssueFilterListPresenter(
    view: IssueFilterListContract.View,
    navigationFactory: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    val filters: ArrayList<Pair<String, String>>,
    val selectedIds: List<String>
) :
    BasePresenter<IssueFilterListContract.Action, IssueFilterListContract.ViewModel>(
        view,
        navigationFactory
    ),
    IssueFilterListContract.Presenter {

    override suspend fun onSubscribe(lifetimeSource: LifetimeSource, workspace: UserSession, ui: PropertyImpl<ActiveWorkspaceAccess?>, navigation: Navigation) {
        val filterItems = filters.map {
            // A filter is marked selected when its id, the pair's first element, appears anywhere
            // in selectedIds; its name is the pair's second element.
            IssueFilterListContract.FilterItem(it.first, it.second, selectedIds.contains(it.first))
        }
        registerViewModel(IssueFilterListContract.ViewModel.Elements(filterItems))
    }

    /**
     * The body is empty because Action declares no subtypes for a view to send.
     */
    override suspend fun handleAction(
        lifetime: Lifetime,
        workspace: UserSession,
        navigation: Navigation,
        viewAction: IssueFilterListContract.Action
    ) {
    }

    companion object : KLogging()
}
