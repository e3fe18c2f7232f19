/*
 * Supplies the presenter that the fragment's base class requires, but does no work: subscribing
 * and handling actions both return Unit at once. The status list and the selection callback live
 * on the fragment instead.
 */
package circlet.android.ui.mr.statusSelect

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

class StatusSelectionPresenter(
    view: StatusSelectionContract.View,
    createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<StatusSelectionContract.Action, StatusSelectionContract.ViewModel>(view, createNavigation, null),
    StatusSelectionContract.Presenter {

    /**
     * Nothing is loaded on subscribe, because the fragment receives its statuses directly from its
     * caller.
     */
    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        viewModel: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) = Unit

    /**
     * The Action type declares no subtypes, so no action can reach this method.
     */
    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: StatusSelectionContract.Action
    ) = Unit

    companion object : KLogging()
}
