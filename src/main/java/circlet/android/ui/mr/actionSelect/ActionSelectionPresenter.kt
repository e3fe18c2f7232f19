/*
 * Presenter for the action-selection sheet. It passes its view and navigation factory to
 * BasePresenter and has no state of its own. Subscribing sets up nothing, and each action it is
 * sent is ignored. All the list behaviour lives in the fragment, so this class only meets the
 * architecture's need for a presenter.
 */
package circlet.android.ui.mr.actionSelect

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.klogging.KLogging
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

class ActionSelectionPresenter(
    view: ActionSelectionContract.View,
    navigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) : BasePresenter<ActionSelectionContract.Action, ActionSelectionContract.ViewModel>(view, navigation, null),
    ActionSelectionContract.Presenter {

    /**
     * The companion object gets a logger from KLogging.
     */
    companion object : KLogging()

    /**
     * The body is empty, so subscribing starts no work and touches neither the session nor the
     * workspace.
     */
    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        activeWorkspace: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
    }

    /**
     * Every action is dropped, whatever its type.
     */
    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: ActionSelectionContract.Action
    ) {
    }

}
