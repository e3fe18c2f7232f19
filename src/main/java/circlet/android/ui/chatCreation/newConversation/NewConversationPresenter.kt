/*
 * Presenter for the new-conversation screen, built on the shared channel-modification presenter.
 * applyChanges checks that participants were chosen, then shows progress and locks the controls.
 * It creates a channel from the description and the participants' profile ids. On failure it
 * restores the controls and shows an error toast, and on success it asks the view to open the
 * chat. renderParticipants picks the header avatar based on how many participants are selected.
 */
package circlet.android.ui.chatCreation.newConversation

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chatCreation.base.BaseChannelModificationContract
import circlet.android.ui.chatCreation.base.BaseChannelModificationPresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.contactList.ContactListContract
import circlet.client.M2Ex
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.asM2
import circlet.m2.contacts2.toChatContactRef
import circlet.platform.client.resolveAsync
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.reactive.MutableProperty

class NewConversationPresenter(
    view: BaseChannelModificationContract.View, createNavigation: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation, activity: FragmentActivity
) : BaseChannelModificationPresenter(view, createNavigation, activity) {

    /**
     * Stored as an Activity so that strings can be looked up. The base class also receives it.
     */
    private val activity: Activity = activity

    fun showsSubject(): Boolean {
        return false
    }

    fun allowsEmptySubject(): Boolean {
        return false
    }

    override fun hasChanges(): Boolean = false

    override fun shouldIncludeTeamSources(): Boolean = false

    override fun formatParticipantsTitle(participantsCount: Int): String {
        return activity.getString(2131952652, participantsCount.toString())
    }

    override suspend fun applyChanges(workspace: Workspace, changes: BaseChannelModificationContract.Action.ApplyChanges, participants: Map<String, ContactListContract.ContactListItem.Data>) {
        // With no participants, the method only shows an error toast. Nothing is created and the
        // controls are left unchanged.
        if (participants.isEmpty()) {
            registerViewModel(BaseChannelModificationContract.ViewModel.ToastError(activity.getString(2131952651)))
            return
        }

        // Shows progress and disables controls before the suspend call; neither is reset on
        // success because the screen closes.
        registerViewModel(BaseChannelModificationContract.ViewModel.ConnectivityViewProgress(isLoading = true))
        registerViewModel(BaseChannelModificationContract.ViewModel.EnableControls(false))
        // Entries with no memberProfile are dropped. For example, three selected entries where one
        // has no profile give two ids.
        val participantsIds = participants.values.mapNotNull { it.memberProfile?.id }
        val ref = M2Ex(workspace.client.api.asM2()).createChannel(changes.description, participantsIds)
        // A null ref is treated as a failure. Progress is turned off and the controls are enabled
        // again, undoing the two earlier updates, so the user can retry.
        if (ref == null) {
            registerViewModel(BaseChannelModificationContract.ViewModel.ConnectivityViewProgress(isLoading = false))
            registerViewModel(BaseChannelModificationContract.ViewModel.EnableControls(true))
            registerViewModel(BaseChannelModificationContract.ViewModel.ToastError(activity.getString(2131952651)))
            return
        }
        val channelRecord = ref.toChatContactRef(workspace)
        // Resolving the new channel's contact record runs before the open-chat request is
        // registered.
        channelRecord.resolveAsync(true)

        // The chat id is made by adding a "users/" prefix to the ref id. For example, an id of abc
        // becomes "users/abc".
        registerViewModel(BaseChannelModificationContract.ViewModel.OpenChatScreen("users/${ref.id}"))
    }

    override fun renderParticipants(lifetime: Lifetime, participants: ArrayList<ContactListContract.ContactListItem.Data>, me: TD_MemberProfile, imageLoader: ImageLoader) {
        // presenterContext must be set when this is called, or the !! throws. The launched work is
        // tied to the given lifetime.
        launchWithLifetime(lifetime, presenterContext!!) {
            // With two or more participants, a composite avatar of their profiles plus the current
            // user is shown. With zero or one participant, only the current user's own avatar is
            // shown.
            val avatar = if (participants.size > 1) {
                    BaseChannelModificationContract.ViewModel.Icon.CompositeAvatar(lifetime, participants.mapNotNull { it.memberProfile }, me, imageLoader)
                } else {
                    BaseChannelModificationContract.ViewModel.Icon.Avatar(lifetime, imageLoader, me, null)
                }
            registerViewModel(avatar)
        }
    }
}
