/*
 * Validates and creates a new channel for the shared channel-modification screen, reporting each
 * stage to the view through registerViewModel. applyChanges checks the name's length, format and
 * availability, showing progress and disabling controls while it works. Only a name that passes
 * all three checks reaches createNewChannel. That method creates the channel, adds the selected
 * people and teams, sets the first uploaded image as the icon and asks the view to open the new
 * chat. The activity is kept to look up localized strings for the title and the errors.
 */
package circlet.android.ui.chatCreation.newChannel

import circlet.android.app.workspace.ActiveWorkspaceAccess
import android.app.Activity
import androidx.fragment.app.FragmentActivity
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.utils.images.ImageLoader
import circlet.android.ui.chatCreation.base.BaseChannelModificationContract
import circlet.android.ui.chatCreation.base.BaseChannelModificationPresenter
import circlet.android.ui.common.navigation.Navigation
import circlet.android.ui.contactList.ContactListContract
import circlet.client.M2Ex
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ImageAttachment
import circlet.client.api.M2
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.asM2
import circlet.gotoEverything.providers.GotoTeam
import circlet.gotoEverything.providers.gotoProfile.GotoProfile
import circlet.m2.contacts2.toChatContactRef
import circlet.platform.client.resolveOrFetch
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty

internal class NewChannelPresenter(
    view: BaseChannelModificationContract.View,
    navigationFun: (UserSession, MutableProperty<ActiveWorkspaceAccess?>) -> Navigation,
    activity: FragmentActivity
) : BaseChannelModificationPresenter(view, navigationFun, activity) {
    /**
     * The FragmentActivity is stored as a plain Activity; every use of it here is a getString
     * call.
     */
    private val activity: Activity = activity

    val isCreateEnabled: Boolean
        get() = true

    /**
     * Always false, whatever the user has entered.
     */
    override fun hasChanges(): Boolean = false

    // A channel can take whole teams as members.
    override fun shouldIncludeTeamSources(): Boolean = true

    /**
     * The count is turned into a string before formatting, so 3 members fill the placeholder with
     * "3".
     */
    override fun formatParticipantsTitle(count: Int): String = activity.getString(2131952630, count.toString())

    /**
     * Does nothing, so this hook renders no participants.
     */
    override fun renderParticipants(
        lifetime: Lifetime,
        cache: ArrayList<ContactListContract.ContactListItem.Data>,
        me: TD_MemberProfile,
        imageLoader: ImageLoader
    ) {
    }

    val isMemberSelectionEnabled: Boolean
        get() = true

    override suspend fun applyChanges(
        workspace: Workspace,
        changes: BaseChannelModificationContract.Action.ApplyChanges,
        map: Map<String, ContactListContract.ContactListItem.Data>
    ) {
        // Checked before any progress is shown or any server call is made. "ab" (length 2) gets
        // the error toast, while "abc" goes on to validation.
        if (changes.name.length < 3) {
            registerViewModel(
                BaseChannelModificationContract.ViewModel.ToastError(
                    activity.getString(2131952627)
                )
            )
            return
        }
        registerViewModel(BaseChannelModificationContract.ViewModel.ConnectivityViewProgress(true))
        registerViewModel(BaseChannelModificationContract.ViewModel.EnableActionButton(false))

        val name = changes.name
        // A null result means the name passed format validation; any other value is the error text
        // shown to the user.
        var checkError: String? = M2.validateName(name)

        if (checkError == null) {
            // Availability is asked only for names that passed validation, so an invalid name
            // costs no server round trip.
            val nameAvailable = M2Ex(workspace.client.api.asM2()).isChannelNameAvailable(name)
            if (!nameAvailable) {
                checkError = activity.getString(2131952626, changes.name)
            }
        }
        // Controls are disabled on both paths, and the error branch turns them back on and hides
        // progress before the toast.
        registerViewModel(BaseChannelModificationContract.ViewModel.EnableControls(false))
        when (checkError) {
            null -> createNewChannel(workspace, changes, map)
            else -> {
                registerViewModel(BaseChannelModificationContract.ViewModel.EnableControls(true))
                registerViewModel(BaseChannelModificationContract.ViewModel.ConnectivityViewProgress(false))
                registerViewModel(BaseChannelModificationContract.ViewModel.ToastError(checkError))
            }
        }
    }

    private suspend fun createNewChannel(
        workspace: Workspace,
        changes: BaseChannelModificationContract.Action.ApplyChanges,
        profilesMap: Map<String, ContactListContract.ContactListItem.Data>
    ) {
        // Sets progress and disabled controls itself rather than relying on the state applyChanges
        // left.
        registerViewModel(BaseChannelModificationContract.ViewModel.ConnectivityViewProgress(true))
        registerViewModel(BaseChannelModificationContract.ViewModel.EnableControls(false))
        // access is derived from isPrivate and then compared back, so the flag passed to
        // createChannel equals changes.isPrivate: true gives Private, which gives true.
        val access = if (changes.isPrivate) M2.Access.Private else M2.Access.Public
        val id = M2Ex(workspace.client.api.asM2()).createChannel(
            changes.name,
            changes.description,
            access == M2.Access.Private
        )
        // On a null id the method stops before touching members or the icon. Controls come back,
        // progress stops and the same error text as for a too-short name is shown.
        if (id == null) {
            registerViewModel(BaseChannelModificationContract.ViewModel.EnableControls(true))
            registerViewModel(BaseChannelModificationContract.ViewModel.ConnectivityViewProgress(false))
            registerViewModel(BaseChannelModificationContract.ViewModel.ToastError(activity.getString(2131952627)))
            return
        }
        // The chat record is resolved or fetched here, and its id, not the channel id, forms the
        // chat screen address at the end.
        val chat = id.toChatContactRef(workspace).resolveOrFetch()
        val profileIds = mutableListOf<String>()
        val teamIds = mutableListOf<String>()
        // Selected contacts are split into profiles and teams (a team row's id is "team/" and the
        // team id); other entries are ignored.
        profilesMap.values.forEach {
            val profile = it.memberProfile
            // Order matters: an entry with a member profile counts as a person even if isTeam is
            // also set, and entries with neither are skipped.
            when {
                profile != null -> profileIds.add(profile.id)
                // removePrefix leaves an id without the "team/" prefix unchanged.
                it.isTeam -> teamIds.add(it.id.removePrefix("team/"))
            }
        }
        // All people go in one call, made only when at least one was selected, while each team
        // needs its own call.
        if (profileIds.isNotEmpty())
            M2Ex(workspace.client.api.asM2()).addChannelMembers(id.id, profileIds)
        teamIds.forEach {
            M2Ex(workspace.client.api.asM2()).addChannelTeam(id.id, it)
        }

        // Only the first uploaded attachment is used as the channel icon
        val firstAttachment = attachmentUploader.attachmentsView.value.firstOrNull()
        // Only an ImageAttachment updates the icon; any other attachment type, or none at all,
        // leaves the channel icon unchanged.
        when (val attachment = firstAttachment?.resolvedAttachment) {
            is ImageAttachment -> {
                M2Ex(workspace.client.api.asM2()).updateChannelIcon(
                    ChannelIdentifier.Id(id.id), attachment.id
                )
            }
        }
        // The address is "group/" plus the resolved chat id, so a chat id "abc" becomes
        // "group/abc".
        registerViewModel(
            BaseChannelModificationContract.ViewModel.OpenChatScreen(
                "group/" + chat.id
            )
        )
    }
}
