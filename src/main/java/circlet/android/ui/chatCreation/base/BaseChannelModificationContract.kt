/*
 * Declares the contract for a channel modification screen. The view is typed by ViewModel and the
 * presenter by Action, so user input reaches the presenter as Action objects and screen updates
 * return as ViewModel objects. Actions cover contact search and paging, adding or removing
 * participants, moving between the two CurrentStep values, uploading an icon and applying the
 * channel info. ViewModels carry contact lists, selected chips, the current step, icon rendering,
 * progress, errors and leaving the screen.
 */
package circlet.android.ui.chatCreation.base

import android.net.Uri
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchPresenter
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.contactList.ContactListContract.ContactListItem
import circlet.client.api.TD_MemberProfile
import libraries.coroutines.extra.Lifetime

interface BaseChannelModificationContract {

    interface View : ArchView<ViewModel>

    interface Presenter : ArchPresenter<Action>

    sealed class Action : ArchAction {
        object LoadMoreContacts : Action()

        object OpenParticipantsSelectionStep : Action()

        object OpenInfoSetupStep : Action()

        object GoBack : Action()

        data class ChangeFilterText(val text: String) : Action()

        /**
         * Name, description and privacy travel together in one action, so the info step is
         * submitted as a single unit.
         */
        data class ApplyChanges(
            val name: String,
            val description: String,
            val isPrivate: Boolean
        ) : Action()

        data class AddParticipant(val item: ContactListItem.Data) : Action()

        data class RemoveParticipant(val item: ContactListItem.Data) : Action()

        data class UploadIcon(val uri: Uri) : Action()
    }

    sealed class ViewModel : ArchViewModel {
        data class SearchList(
            val contacts: List<ContactListItem>,
            val filterTextHasChanged: Boolean
        ) : ViewModel()

        data class SearchChips(
            val imageLoader: ImageLoader,
            val lifetime: Lifetime,
            val data: List<ContactListItem.Data>
        ) : ViewModel()

        data class CurrentMode(val currentStep: CurrentStep) : ViewModel()

        data class Participants(
            val contacts: List<ContactListItem>,
            val header: String
        ) : ViewModel()

        /**
         * An icon takes one of two shapes: a single avatar given by a nullable author profile or a
         * nullable URL, or a composite built from a member list plus the current user.
         */
        sealed class Icon : ViewModel() {
            data class Avatar(
                val lifetime: Lifetime,
                val imageLoader: ImageLoader,
                val authorProfile: TD_MemberProfile?,
                val url: String?
            ) : Icon()

            data class CompositeAvatar(
                val lifetime: Lifetime,
                val memberList: List<TD_MemberProfile>,
                val me: TD_MemberProfile,
                val imageLoader: ImageLoader,
            ) : Icon()
        }

        data class ScreenSettings(
            val imageLoader: ImageLoader,
        ) : ViewModel()

        object HideListProgress : ViewModel()

        /**
         * Unlike its siblings this is not a data class, so two instances with the same flag are
         * not equal.
         */
        class ShowIconProgress(val visible: Boolean) : ViewModel()

        data class ConnectivityViewProgress(val isLoading: Boolean) : ViewModel()

        data class ToastError(val text: String) : ViewModel()

        /**
         * Determines whether controls are operable by the user.
         */
        data class EnableControls(val enabled: Boolean) : ViewModel()

        data class OpenChatScreen(val id: String) : ViewModel()

        object LeaveScreen : ViewModel()

        /**
         * Whether the action button is enabled.
         */
        data class EnableActionButton(val enable: Boolean) : ViewModel()
    }

    /**
     * CurrentMode reports which of these two steps is active.
     */
    enum class CurrentStep {
        PARTICIPANTS_SELECTION,
        INFO_CHANGING
    }
}
