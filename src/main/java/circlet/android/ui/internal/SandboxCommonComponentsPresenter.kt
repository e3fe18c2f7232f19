package circlet.android.ui.internal

import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.Navigation
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.MutableProperty
import runtime.reactive.PropertyImpl

/**
 * Presenter for the sandbox tab that shows shared UI components; it only pushes one initial view
 * model and ignores user actions.
 */
internal class SandboxCommonComponentsPresenter(
    view: SandboxCommonComponentsContract.View,
    navigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation
) :
    BasePresenter<SandboxCommonComponentsContract.Action, SandboxCommonComponentsContract.ViewModel>(view, navigation, null),
    SandboxCommonComponentsContract.Presenter {

    override suspend fun handleAction(
        lifetime: Lifetime,
        session: UserSession,
        navigation: Navigation,
        action: SandboxCommonComponentsContract.Action
    ) {
        // The sandbox screen reacts to no actions
    }

    override suspend fun onSubscribe(
        lifetime: LifetimeSource,
        session: UserSession,
        vmAccess: PropertyImpl<ActiveWorkspaceAccess?>,
        navigation: Navigation
    ) {
        // Emitted once per subscription, handing the view the image loader, the presence and
        // status caches, and the chat and channel view models, so components render real
        // workspace data.
        registerViewModel(
            SandboxCommonComponentsContract.ViewModel.InitView(
                lifetime,
                session.imageLoader,
                session.workspace.onlinePresence,
                session.workspace.statusBadges,
                session.workspace.chat,
                session.workspace.chat.channels
            )
        )
    }
}
