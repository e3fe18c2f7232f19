package circlet.android.ui.chat

import circlet.android.app.workspace.ActiveWorkspaceAccess
import androidx.fragment.app.Fragment

import circlet.android.domain.workspace.UserSession
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.common.navigation.createNavigation

import kotlin.jvm.functions.Function2

import runtime.reactive.MutableProperty

/**
 * Adapts the fragment's createNavigation extension to a two-argument function so it can be passed
 * where a navigation factory is expected.
 */
class ChatNavigationFactory(private val receiver: Fragment) :
    Function2<UserSession, MutableProperty<ActiveWorkspaceAccess?>, Navigation> {
    override fun invoke(userSession: UserSession, workspaceAccess: MutableProperty<ActiveWorkspaceAccess?>): Navigation {
        return receiver.createNavigation(userSession, workspaceAccess)
    }
}
