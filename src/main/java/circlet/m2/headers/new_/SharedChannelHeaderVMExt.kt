/*
 * Builds the header state and actions for a shared chat channel, driven by the live channel
 * content and an optional permissions object from the context. Each capability flag is a derived
 * property that prefers the permissions result and otherwise falls back to a rule based on the
 * channel content, its access level or the current user. Archive, delete and unarchive first write
 * flags into local arena records and then call the server. The channel id is computed once at
 * construction, so the contact and its channel id must already be present.
 */
package circlet.m2.headers.new_

import circlet.client.M2Ex
import circlet.client.api.ChannelAction.AddParticipants
import circlet.client.api.ChannelAction.AdminChannel
import circlet.client.api.ChannelAction.RemoveParticipants
import circlet.client.api.ChannelAction.UpdateChannelInfo
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChatRecordArena
import circlet.client.api.M2
import circlet.client.api.M2SharedChannelContent
import circlet.client.api.TD_Team
import circlet.client.api.impl.asM2
import circlet.common.permissions.RemoveMembersOrTeamsFromChannel
import circlet.m2.ParticipantsTeamsSourceProvider
import circlet.m2.contacts2.channelId
import circlet.m2.extensions.getIcon
import circlet.m2.openChatArena
import circlet.m2.permissions.assertAllowed
import circlet.platform.api.makeRecordId
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.immutable
import runtime.reactive.mapMutable
import libraries.klogging.KLoggers
import circlet.client.api.ChannelAction

private val logger = KLoggers.logger("chat/SharedChannelHeaderVMExt")

class SharedChannelHeaderVMExt(context: ChannelHeaderVMExtContext) : ChannelHeaderVMExt, Lifetimed {

    override val lifetime = context.lifetime
    private val permissions = context.permissions

    val searchEnabled: Boolean = true
    val muted: Boolean = true
    val titleEditable: Boolean = true

    private val channelRecord = context.record
    private val client = context.client
    private val contact = context.contact
    private val meID = context.meID

    // Yields null when the live content is not shared-channel content, so access becomes null and
    // the derived flags below take their fallback branches.
    val contactInfo = derived {
        context.contactInfo.live as? M2SharedChannelContent
    }

    // Computed eagerly, so construction throws a NullPointerException if the contact value or its
    // channel id is null.
    val channelId = contact.value!!.channelId()!!
    val icon = derived { getIcon(contactInfo.live) }

    val access = derived { contactInfo.live?.access }

    // The permissions answer wins only when both the permissions object and its isPermitted result
    // are non-null. For example, with no permissions object and channel canEdit null, the result
    // is false.
    val canEdit = derived {
        val allowByPermissions = permissions?.checkPermission(AdminChannel, false)?.isPermitted

        if (permissions != null && allowByPermissions != null)
            allowByPermissions
        else
            contactInfo.live?.canEdit == true
    }

    val canEditDescription = derived {
        val allowByPermissions = permissions?.checkPermission(UpdateChannelInfo, false)?.isPermitted

        if (permissions != null && allowByPermissions != null)
            allowByPermissions
        else
            context.workspace.me.live.external != true
    }

    // Any access other than Private, including null, yields false before permissions are
    // consulted.
    val canRemoveMembers = derived {
        if (access.live == M2.Access.Private) {
            val allowByPermissions = permissions?.checkPermission(RemoveParticipants, false)?.isPermitted
            if (permissions != null && allowByPermissions != null) allowByPermissions else canEdit.live
        } else {
            false
        }
    }

    // Uses the same rule as canRemoveMembers but without the Private access check, so it can be
    // true for public channels.
    val canRemoveExternal = derived {
            val allowByPermissions = permissions?.checkPermission(RemoveParticipants, false)?.isPermitted
            if (permissions != null && allowByPermissions != null) allowByPermissions else canEdit.live
    }

    val canRemoveTeams = derived {
        val allowByPermissions = permissions?.checkPermission(RemoveParticipants, false)?.isPermitted
        if (permissions != null && allowByPermissions != null) {
            allowByPermissions
        }
        else {
            // Since && binds tighter than ||, canEdit alone is enough; otherwise the channel must
            // be Public and the user must hold the global right. track makes this value recompute
            // when that right changes.
            canEdit.live || access.live == M2.Access.Public &&
                    track(context.workspace.permissions.hasGlobalRight(RemoveMembersOrTeamsFromChannel))
        }
    }

    val canInviteMembersOrTeams = derived {
        val allowByPermissions = permissions?.checkPermission(AddParticipants, false)?.isPermitted

        if (permissions != null && allowByPermissions != null)
            allowByPermissions
        else
            context.workspace.me.live.external != true
    }

    // This also serves as visibleProperty, so the header is visible only for private channels.
    val unsubscribeWithConfirmation = derived { access.live == M2.Access.Private }

    override val visibleProperty: Property<Boolean>
        get() = unsubscribeWithConfirmation

    override val isDefault: Boolean get() = true
    override val isTitleEditable get() = titleEditable
    override val isSearchEnabled get() = searchEnabled
    override val isMuted get() = muted

    // Sets channelArchived on the channel record in the channel's arena, marks the contact
    // archived in the user's chat arena, and then removes the server subscription. The shown code
    // does not revert the local writes if the server call throws.
    suspend fun archive() {
        permissions?.assertAllowed(AdminChannel, false)

        channelRecord.value?.let {
            client.arenaManager.loadArena(makeRecordId(ChatRecordArena, channelId), "")
                .putRecord(it.copy(channelArchived = true))
        }

        openChatArena(client, meID, "")
            .putRecord(contact.value!!.copy(archived = true))

        M2Ex(client.apiService.asM2()).removeChannelSubscription(ChannelIdentifier.Id(channelId))
    }

    // Unlike archive, this sets the record's archived flag rather than channelArchived, and it
    // ends with a server deletion.
    suspend fun delete() {
        permissions?.assertAllowed(AdminChannel, false)

        channelRecord.value?.let {
            client.arenaManager.loadArena(makeRecordId(ChatRecordArena, channelId), "")
                .putRecord(it.copy(archived = true))
        }

        openChatArena(client, meID, "")
            .putRecord(contact.value!!.copy(archived = true))

        M2Ex(client.apiService.asM2()).deleteChannel(ChannelIdentifier.Id(channelId))
    }

    // Clears both flags that archive set, and then joins the channel again on the server rather
    // than re-adding a subscription.
    suspend fun unarchive() {
        permissions?.assertAllowed(AdminChannel, false)

        channelRecord.value?.let {
            client.arenaManager.loadArena(makeRecordId(ChatRecordArena, channelId), "")
                .putRecord(it.copy(channelArchived = false))
        }

        openChatArena(client, meID, "")
            .putRecord(contact.value!!.copy(archived = false))

        M2Ex(client.apiService.asM2()).joinChannel(ChannelIdentifier.Id(channelId))
    }


    suspend fun invite() {
        permissions?.assertAllowed(AddParticipants, false)

        // always fails here, so no team is ever added
        val teams: List<TD_Team> = throw NullPointerException()
        for (team in teams) {
            M2Ex(client.apiService.asM2()).addTeamToChannel(channelId, team.id)
        }
    }

    // A mutable view of the shared content's description, null whenever contactInfo is null.
    private val description = mapMutable(contactInfo) { it?.description }

    suspend fun updateDescription() {
        permissions?.assertAllowed(UpdateChannelInfo, false)

        val oldDescription = description.value
        if (description.value != null) {
            M2Ex(client.apiService.asM2()).updateChannelDescription(ChannelIdentifier.Id(channelId), null)
        }
        description.value = null

        if (logger.isDebugEnabled) logger.debug("Description updated (#${contactInfo.value?.name}): '${oldDescription}' -> '${null}'")
    }

    // Lazy, so the provider is built only on first access. The nullable permissions are wrapped in
    // an immutable property for it.
    val participants = lazy { ParticipantsTeamsSourceProvider(lifetime, client, channelId, context.workspace, immutable(permissions)) }
}
