/*
 * Shared contract for the goto screens, where the view renders ViewModel values and the presenter
 * receives Action values. Each side talks to the other only through these two sealed hierarchies.
 * Actions carry user input such as filter text, clicks and paging requests, and ViewModels carry
 * list contents, navigation targets, progress state and settings back.
 */
package circlet.android.ui.gotoScreens.base

import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.contactList.ContactListContract
import circlet.client.api.TD_MemberProfile
import circlet.gotoEverything.QuickAccessIcon
import libraries.coroutines.extra.Lifetime

interface BaseGotoContract {
    interface View : ArchView<ViewModel> {
    }

    interface Presenter : ArchPresenter<Action> {
    }

    /**
     * Pairs a quick-access icon with the Lifetime it is bound to.
     */
    data class QuickAccessIconWrapper(
        val icon: QuickAccessIcon,
        val lifetime: Lifetime
    )

    sealed class Action : ArchAction {
        data class ChangeFilterText(val text: String) : Action()
        data class OnContactClicked(val id: String) : Action()
        /**
         * Carries no data, so every instance is the same singleton.
         */
        object LoadMoreContacts : Action()
        data class OnQuickAccessIconClicked(val quickAccessIcon: QuickAccessIcon) : Action()
        data class OnContactAvatarClicked(val memberProfile: TD_MemberProfile) : Action()
        object ShowWorkspacesMenu : Action()
    }

    sealed class ViewModel : ArchViewModel {
        /**
         * The two filter flags are independent, so text can be present without having just
         * changed.
         */
        data class RecentContacts(
            val recentContacts: List<ContactListContract.ContactListItem>,
            val hasFilterText: Boolean,
            val filterTextHasChanged: Boolean,
            val hasRecentSection: Boolean
        ) : ViewModel()

        data class ShowErrorAndNavigateUp(val error: String) : ViewModel()
        /**
         * workspaceIconId may be null, so the view must handle a missing icon.
         */
        data class OrganizationSwitcher(
            val lifetime: Lifetime,
            val workspaceTitle: String,
            val workspaceIconId: String?,
            val imageLoader: ImageLoader
        ) : ViewModel()

        data class ScreenSettings(val imageLoader: ImageLoader) : ViewModel()
        object ClearFragmentCache : ViewModel()
        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()
        data class OpenProfileScreen(val id: String) : ViewModel()
        object HideProgress : ViewModel()
        data class OpenChatScreen(val id: String) : ViewModel()
    }


}
