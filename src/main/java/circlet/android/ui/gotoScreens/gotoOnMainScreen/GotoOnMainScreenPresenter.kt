/*
 * Turns user clicks on the main-screen goto list into navigation view models. A contact click, or
 * a quick-access chat-contact icon, registers OpenChatScreen with that id. An avatar click
 * registers OpenProfileScreen with the member's id. Workspace changes and quick access are not
 * handled.
 */
package circlet.android.ui.gotoScreens.gotoOnMainScreen

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.gotoScreens.base.BaseGotoContract
import circlet.android.ui.gotoScreens.base.BaseGotoPresenter
import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.QuickAccessIcon
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty

@StabilityInferred(parameters = 0)
class GotoOnMainScreenPresenter(
    view: BaseGotoContract.View,
    default: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    fm: FragmentActivity
) : BaseGotoPresenter(view, default, fm) {

    override fun onContactClicked(contactKey: String) {
        // The contact key is passed on unchanged as the chat id.
        registerViewModel(BaseGotoContract.ViewModel.OpenChatScreen(contactKey))
    }

    override fun onQuickAccessIconClicked(quickAccessIcon: QuickAccessIcon) {
        // Only ChatContact icons register a view model. Any other icon kind falls through to Unit
        // and is ignored.
        when (quickAccessIcon) {
            is QuickAccessIcon.ChatContact -> registerViewModel(BaseGotoContract.ViewModel.OpenChatScreen(quickAccessIcon.contact.id))
            else -> Unit
        }
    }

    override fun onContactAvatarClicked(memberProfile: TD_MemberProfile) {
        registerViewModel(BaseGotoContract.ViewModel.OpenProfileScreen(memberProfile.id))
    }

    /**
     * The body is empty, so workspace list updates produce no view model.
     */
    override fun onWorkspacesChanged(lifetime: Lifetime, userSession: UserSession, workspaces: List<WorkspaceInfo>) {}

    override fun isQuickAccessAvailable(): Boolean {
        // This always returns false, so quick access counts as unavailable for this presenter.
        return false
    }
}
