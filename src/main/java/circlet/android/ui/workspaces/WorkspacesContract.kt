/*
 * Defines the messages between the workspaces screen and its presenter. Action values flow from
 * the view into executeAction, and ViewModel values flow back to showViewModel, where each case
 * drives one screen state.
 */
package circlet.android.ui.workspaces

import android.net.Uri
import circlet.android.domain.workspace.WorkspaceInfo
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import com.jetbrains.space.R
import libraries.coroutines.extra.Lifetime

class WorkspacesContract {
    sealed class Action : ArchAction {
        data class WorkspaceSelected(val workspace: WorkspaceInfo) : Action()
        /**
         * Either field may be null when the intent carries no auth extra or no data.
         */
        data class NewIntent(val authInfoStr: String?, val path: Uri?) : Action()
        data class DeleteWorkspace(val serverUrl: String) : Action()
    }

    sealed class ViewModel : ArchViewModel {
        object ShowWelcome : ViewModel()
        data class ShowWorkspaces(val loggedInWorkspaces: List<WorkspaceInfo>) : ViewModel()
        data class ShowAddWorkspaceButton(val knownWorkspaces: List<WorkspaceInfo>) : ViewModel()
        object LoginProgress : ViewModel()
        data class LoginSuccess(val isOnboardingShown: Boolean) : ViewModel()
        /**
         * errorMessage holds a string resource id; the one-argument constructor defaults it to the
         * sign-in error title.
         */
        data class LoginError(val errorMessage: Int, val lifetime: Lifetime) : ViewModel() {
            constructor(lifetime: Lifetime) : this(R.string.authentication_sign_in_error_title, lifetime)
        }

        object QrError : ViewModel()
    }

    interface View : ArchView<ViewModel>
    interface Presenter : ArchPresenter<Action>
}
