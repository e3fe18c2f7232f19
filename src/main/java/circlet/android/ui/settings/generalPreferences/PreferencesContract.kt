/*
 * Declares the contract for the general preferences screen. The presenter pushes either a loading
 * state or the user's info. The view sends back one of four parameterless actions: open feedback,
 * open notification settings, switch workspace or log out.
 */
package circlet.android.ui.settings.generalPreferences

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.client.api.TD_MemberProfile

import libraries.coroutines.extra.Lifetime

interface PreferencesContract {
    sealed class ViewModel : ArchViewModel {
        object Loading : ViewModel()

        /**
         * Bundles the display fields with the full profile, user id and workspace URL; description
         * and avatar may be null.
         */
        data class UserInfo(
            val lifetime: Lifetime,
            val imageLoader: ImageLoader,
            val name: CharSequence,
            val description: CharSequence?,
            val avatar: String?,
            val userProfile: TD_MemberProfile,
            val userId: String,
            val workspaceUrl: String
        ) : ViewModel()
    }

    sealed class Action : ArchAction {
        object OnFeedbackOpen : Action()

        object OnNotificationSettingsOpen : Action()

        object SwitchWorkspace : Action()

        object LogOut : Action()
    }

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>
}
