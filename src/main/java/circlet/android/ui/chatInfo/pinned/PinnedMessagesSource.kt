/*
 * Loads a chat channel's pinned messages and publishes them as message view models for a list.
 * loadItems builds a reference to the channel and resolves its pinned-messages arena. It waits for
 * that arena to load, then runs mapItems for each live snapshot within that snapshot's lifetime.
 * mapItems finds the selected contact for chatId, resolves each pinned record and drops the hidden
 * ones. It then passes the mapped list to setItems. The initialized and autoLoad flags, read by
 * isInitialLoad and isPagingEnabled, are changed during loading.
 */
package circlet.android.ui.chatInfo.pinned

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import circlet.android.app.workspace.ActiveWorkspaceAccess
import circlet.android.domain.chats.ChatHandle
import circlet.android.domain.workspace.UserSession
import circlet.android.ui.chat.ChatContract
import circlet.android.ui.chat.utils.mapChannelItemRecord
import circlet.android.ui.common.list.ListSource
import circlet.android.ui.common.navigation.Navigation
import circlet.client.api.ChannelPinnedMessages
import circlet.client.api.ChatPinnedMessagesArena
import circlet.client.api.ChatRecordArena
import circlet.client.api.M2ChannelRecord
import circlet.m2.channel.model
import circlet.m2.contacts2.SelectedContactVm
import circlet.platform.api.Ref
import circlet.platform.api.extendRefId
import circlet.platform.client.recordsLive
import circlet.platform.client.resolveOrThrow
import circlet.workspaces.Workspace
import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launchWithLifetime
import runtime.reactive.ImmutablePropertyImpl
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.forEachLifetime
import runtime.reactive.immutable

@StabilityInferred(parameters = 0)
class PinnedMessagesSource(
    private val activity: FragmentActivity,
    private val fragment: Fragment,
    private val navigation: Navigation,
    chatHandle: ChatHandle,
    private val channelId: String,
    private val chatId: String,
    private val userSession: UserSession,
    private val workspaceAccess: MutableProperty<ActiveWorkspaceAccess>,
    private val launchContext: CoroutineContext,
    context: Context
) : ListSource<ChatContract.ChatMessageViewModel>() {

    /**
     * Paging follows autoLoad, which both loadItems and mapItems set to false.
     */
    override val isPagingEnabled: Boolean
        get() {
            return autoLoad
        }

    override val isInitialLoad: Boolean
        get() {
            return initialized
        }

    /**
     * Each read builds a new property that always holds true.
     */
    override val canLoadMore: Property<Boolean>
        get() {
            return ImmutablePropertyImpl(true)
        }

    /**
     * Each read returns a new empty property; loaded results reach the list through setItems
     * instead.
     */
    override val items: Property<List<ChatContract.ChatMessageViewModel>>
        get() {
            return ImmutablePropertyImpl<List<ChatContract.ChatMessageViewModel>>(emptyList())
        }

    override suspend fun loadItems(
        lifetime: Lifetime,
        session: UserSession,
        query: String,
        reload: Boolean
    ) {
        initialized = true
        autoLoad = false
        val workspace = session.workspace
        val client = workspace.client
        // The ref uses channelId as its id and the chat record arena prefix joined to channelId as
        // its second argument.
        val chatRef = Ref<M2ChannelRecord>(channelId, ChatRecordArena.prefix + channelId, client.arenaManager)
        val arena =
            client.arenaManager.resolveArena(
                extendRefId(
                    ChatPinnedMessagesArena,
                    chatRef
                ), true
            )
        // Waits until the arena has loaded before subscribing to its records.
        arena.awaitLoaded()
        // forEachLifetime gives each emitted snapshot its own lifetime lt, and the mapping work
        // launched for that snapshot runs in lt.
        arena.recordsLive<ChannelPinnedMessages>(lifetime, false).forEachLifetime(lifetime) { lt, pinnedMessages ->
            launchWithLifetime(lt, launchContext) {
                // Only the first record of the snapshot is used; an empty snapshot sets an empty
                // list.
                val data = pinnedMessages.firstOrNull()
                if (data == null) {
                    setItems(emptyList<ChatContract.ChatMessageViewModel.Data>())
                } else {
                    mapItems(data, workspace, lt)
                }
            }
        }
    }

    private suspend fun mapItems(data: ChannelPinnedMessages, workspace: Workspace, lifetime: Lifetime) {
        val selectedContact: SelectedContactVm =
            workspace.chat.selectedContact
        // If no contact matches chatId, the method returns without calling setItems, so the list
        // keeps whatever it showed before.
        val selectedChat = selectedContact.findContactByKey(
            chatId, null
        ) ?: return
        val channelWithDefaults = workspace.chat.channels
            .channel(lifetime, selectedChat)
        val pinnedMessages = data.messages ?: emptyList()

        // Both flags are set to false here, so a view that reads them after mapping starts sees
        // neither an initial load nor paging.
        initialized = false
        autoLoad = false

        val listData = mutableListOf<ChatContract.ChatMessageViewModel.Data>()

        pinnedMessages.forEach {
            // Messages that are not visible are skipped
            if (it.resolveOrThrow().model().details?.isVisible != false) {
                // Records for which mapChannelItemRecord returns null are left out of the list.
                mapChannelItemRecord(
                    it.resolveOrThrow(),
                    channelWithDefaults.channel.value!!,
                    immutable(true),
                    null,
                    activity,
                    fragment,
                    navigation,
                    userSession,
                    lifetime
                )?.let { messageData ->
                    listData.add(messageData)
                }
            }
        }

        setItems(listData.toList())
    }

    /**
     * Clearing does nothing; the list changes only through setItems.
     */
    override suspend fun clearItems() {}
}
