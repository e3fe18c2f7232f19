/*
 * Creates a workspace's chat view models and caches lazily, each on first access, and binds them
 * all to one lifetime. The contact resolvers feed the selected contact, the selected contact can
 * drive the contact list, and the contact list, drafts and postponed messages all feed the
 * channels. readAll clears unread state in the local arenas first, then in the channels, and
 * finally asks the server to mark everything read.
 */
package circlet.m2

import circlet.BrowserTabsBus
import circlet.client.M2Ex
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatUnreadStatusArena
import circlet.client.api.chat.M2UnreadStatus
import circlet.client.api.impl.asM2
import circlet.completion.StandardCompletionVm
import circlet.m2.channel.AsyncContactsResolver
import circlet.m2.channel.M2DraftsVm
import circlet.m2.contacts.ChatContactResolver
import circlet.m2.contacts.type.M2ContactApplicationResolver
import circlet.m2.contacts.type.M2ContactProfileResolver
import circlet.m2.contacts.type.M2ContactThreadResolver
import circlet.m2.contacts2.ContactListVm
import circlet.m2.contacts2.ContactState
import circlet.m2.contacts2.SelectedContactVm
import circlet.m2.contacts3.AppsInUseVm
import circlet.m2.permissions.ChatPermissionsFluxCache
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.ClientType
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.client.KCircletClient
import circlet.platform.client.records
import circlet.settings.ChatNotificationSchemeCache
import circlet.settings.GlobalNotificationsSettings
import circlet.workspaces.WorkspaceImpl
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.dispatch
import runtime.instance
import runtime.persistence.PersistenceKey
import runtime.reactive.Property
import runtime.reactive.immutable

class ChatVm(
    val lifetime: Lifetime,
    val client: KCircletClient,
    val me: Ref<TD_MemberProfile>,
    key: String?,
    val completionVm: StandardCompletionVm,
    val featureFlags: FeatureFlagsVm,
    val workspace: WorkspaceImpl,
    private val searchHistoryLimit: Property<Int>,
    val searchHistoryTimeLimit: Property<KotlinXDateTime>,
    val browserTabsBus: BrowserTabsBus?
) {
    companion object {
        /**
         * Returns three resolvers in order: profile, application and thread. Only the profile
         * resolver is told whether the client's persistence covers all arenas.
         */
        fun createContactResolvers(client: KCircletClient, lifetime: Lifetime, me: String): List<ChatContactResolver> {
            val hasPersistence = client.persistenceConfiguration.contains(PersistenceKey.AllArenas)

            return listOf<ChatContactResolver>(
                M2ContactProfileResolver(lifetime, client, hasPersistence, me),
                M2ContactApplicationResolver(lifetime, client, me),
                M2ContactThreadResolver(lifetime, client, me)
            )
        }
    }

    val notificationSchemeCache by lazy {
        ChatNotificationSchemeCache(
            lifetime,
            client,
            workspace.profileSettings,
            workspace.apiVersions,
            workspace.featureFlags
        )
    }

    val globalNotificationsSettings by lazy {
        GlobalNotificationsSettings(workspace, lifetime)
    }

    val savedMessagesVm by lazy {
        SavedMessagesVm(workspace, lifetime)
    }

    val channelMetrics by lazy {
        ChannelMetrics(lifetime, instance)
    }

    /**
     * Is private and lazy, so SelectedContactVm is the only code here that reads it, and it shares
     * one resolver list.
     */
    private val contactResolvers by lazy {
        createContactResolvers(client, lifetime, me.id)
    }

    val selectedContact by lazy { SelectedContactVm(lifetime, client, contactResolvers, me.id) }
    val selectedContactVm: SelectedContactVm get() = selectedContact

    /**
     * On iOS and Android the list gets a fixed default state, so selecting a contact does not
     * change it. On other clients it follows selectedContact's state, which forces
     * SelectedContactVm to be built first.
     */
    val contactList by lazy {
        val state = when (client.clientType) {
            ClientType.iOS,
            ClientType.Android -> ContactState.defaultState().immutable()
            else -> selectedContact.stateProperty
        }

        ContactListVm(workspace, lifetime, state)
    }
    val contactListVm: ContactListVm get() = contactList

    val fluxCache by lazy {
        ChatPermissionsFluxCache(client, workspace, lifetime)
    }

    val asyncContactsResolver by lazy {
        AsyncContactsResolver(workspace, lifetime)
    }

    val drafts by lazy { M2DraftsVm(workspace, browserTabsBus) }

    val postponedMessages by lazy { PostponedMessagesVM(client, workspace.chat.asyncContactsResolver) }

    /**
     * Building this forces drafts, contactList and postponedMessages to be built, and through
     * contactList possibly selectedContact too.
     */
    val channels by lazy {
        ChannelsVm(
            client,
            me,
            completionVm,
            drafts,
            featureFlags,
            contactList,
            searchHistoryLimit,
            searchHistoryTimeLimit,
            workspace,
            postponedMessages
        )
    }
    val channelsVm: ChannelsVm get() = channels

    val appsInUse by lazy {
        AppsInUseVm(workspace, lifetime)
    }

    /**
     * Launches a coroutine on the lifetime and returns before any arena or server work is done.
     */
    fun readAll() {
        lifetime.launchWithLifetime(dispatch()) {
            val unreadStatusArena = client.arenaManager
                .resolveArena(makeRecordId(ChatUnreadStatusArena, me.id))
            val unreadStatus = unreadStatusArena
                .records<M2UnreadStatus>(false)
                .first()

            // Stops when the aggregate status is neither flagged unread nor counting above zero.
            // For example, unread false and counter 0 means no record is changed and no server
            // call is made.
            if (!unreadStatus.unread && unreadStatus.counter <= 0) return@launchWithLifetime

            val ma = openChatArena(client, me.id, "readAll")
            // A contact counts as unread if its flag is set or its counter is above zero. A null
            // status counts as 0. A contact with counter 3 and unread false is still cleared,
            // because its status is set to null.
            ma.records<ChatContactRecord>(false)
                .filter { it.unreadStatus?.unread == true || it.unreadStatus?.counter ?: 0 > 0 }
                .forEach { ma.putRecord(it.copy(unreadStatus = null)) }

            // Resets the aggregate only after the per-contact records are cleared, setting
            // counter, unread and count all to zero.
            unreadStatusArena.putRecord(
                unreadStatus.copy(counter = 0, unread = false, count = 0)
            )

            // Channel state is cleared locally before the server call, so the local view updates
            // without waiting for markAllRead.
            channels.readAll()

            M2Ex(client.apiService.asM2()).markAllRead()
        }
    }
}
