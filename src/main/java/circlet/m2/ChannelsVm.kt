package circlet.m2

import circlet.client.api.M2ChannelRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.completion.CompletionVm
import circlet.m2.channel.AllChatMessagesContainers
import circlet.m2.channel.FirstUnreadAnchor
import circlet.m2.channel.LatestMessagesProvider
import circlet.m2.channel.M2ChannelVm
import circlet.m2.channel.M2DraftsVm
import circlet.m2.channel.M2MessageListProvider
import circlet.m2.channel.MessageLinkAnchor
import circlet.m2.channel.isSpecialChannelKind
import circlet.m2.contacts.drafts.NewChannelContactsVm
import circlet.m2.contacts2.ContactListVm
import circlet.m2.contacts2.channelId
import circlet.m2.contacts2.toContactRef
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.api.isSelfIdentified
import circlet.platform.api.millis
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveAsync
import circlet.workspaces.Workspace
import libraries.coroutines.extra.Lifetime
import runtime.featureFlags.FeatureFlagsProvider
import runtime.persistence.PersistenceKey
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.whenTrue
import runtime.utils.LifetimedRetainer

class ChannelsVm(
    internal val client: KCircletClient,
    val me: Ref<TD_MemberProfile>,
    val completion: CompletionVm,
    val drafts: M2DraftsVm,
    internal val featureFlags: FeatureFlagsProvider,
    private val contactList: ContactListVm,
    val searchHistoryLimit: Property<Int>,
    val searchHistoryTimeLimit: Property<KotlinXDateTime>,
    internal val workspace: Workspace,
    private val postponedMessages: PostponedMessagesVM,
) {
    internal val allChatMessages = AllChatMessagesContainers(workspace)

    /**
     * Fewer channels are kept when all arenas are persisted, which limits how many channel view
     * models stay alive.
     */
    private val channelRetainer = LifetimedRetainer<String, M2ChannelVm>(
        if (client.persistenceConfiguration.contains(PersistenceKey.AllArenas)) 8 else 30
    )

    // Keeps only the channel of the last opened message link
    private val messageLinkRetainer = LifetimedRetainer<String, M2ChannelVm>(1)

    internal val newChannelContactsVm = NewChannelContactsVm(client.lifetime, client, me.id)

    /**
     * The id of the channel last asked for through [channel]; null before any, or for a contact
     * with no channel yet.
     */
    val openedChannel = PropertyImpl<String?>(null)

    /**
     * Collects the loading flags only of channels the retainer currently holds.
     */
    internal suspend fun allModificationProcessingStatuses(): List<Property<Boolean?>> {
        val list = mutableListOf<Property<Boolean?>>()
        channelRetainer.forEach {
            list.add(it.messageListVm.value.loading)
        }
        return list
    }

    suspend fun readAll() {
        channelRetainer.forEach {
            it.jumpToLatest()
        }
    }

    private suspend fun openContact(
        lifetime: Lifetime,
        record: ChatContactRecord,
        firstUnread: Boolean,
        mode: M2ChannelMode,
        provider: M2MessageListProvider?
    ): M2ChannelVm {
        val key = contactKey(record, mode)
        val vm = channelRetainer.item(lifetime, key) { ctl ->
            val builder = M2ChannelVm.builder(featureFlags, this@ChannelsVm, ctl, me, mode,
                messageListProvider = provider, workspace = workspace, postponedMessagesVm = postponedMessages)
            // A non-common channel is built through a new contact rather than from the record's
            // own anchor.
            if (!firstUnread) {
                val contact = newChannelContactsVm.newContact(record)
                return@item builder.buildVm(contact)
            }

            // Starting at the first unread message needs both an unread or special channel and a
            // mode with a visible sender; everything else starts from the latest messages.
            val anchorMessageTimestamp = when {
                (record.unreadStatus?.unread == true || isSpecialChannelKind(record.channelType)) && mode.senderVisible -> {
                    FirstUnreadAnchor(
                        lastFetchedMessageTimestamp = record.readTime?.millis,
                        isThreadPanel = mode is M2ChannelMode.ThreadPanel
                    )
                }
                else -> LatestMessagesProvider
            }
            return@item builder.createChannelVM(record, anchorMessageTimestamp)
        }
        // Fails fast if the retainer returned a channel whose lifetime already ended.
        check(vm != null && !vm.lifetime.isTerminated) { "Opened channel with terminated lifetime" }
        return vm
    }

    private suspend fun openMessageLink(
        record: ChatContactRecord,
        mode: M2ChannelMode,
        provider: M2MessageListProvider?,
        messageId: String,
        lifetime: Lifetime,
        useRetainer: Boolean,
    ): M2ChannelVm {
        // Without useRetainer, the one-slot retainer evicts the previous link channel when a new
        // link opens.
        val retainer = if (useRetainer) channelRetainer else messageLinkRetainer
        // The key holds both record and message, so each linked message gets its own channel
        // instance, apart from the plain contact key.
        val key = "${record.key}/$messageId"

        val vm = retainer.item(lifetime, key) {
            channelsLogger.trace { "Populate new message link vm ${record.key}/$messageId" }

            val builder = M2ChannelVm.builder(
                featureFlags,
                this@ChannelsVm,
                it,
                me,
                mode,
                messageListProvider = provider,
                workspace = workspace,
                postponedMessagesVm = postponedMessages
            )
            builder.createChannelVM(record, MessageLinkAnchor(messageId, null))
        }
        checkNotNull(vm)

        val mark = UserTiming.startMark("jumpTo")
        // The timing mark is reported even if the jump throws.
        try {
            vm.jumpTo(messageId)
        } finally {
            UserTiming.reportWithoutData(mark)
        }
        return vm
    }

    suspend fun channel(
        lifetime: Lifetime,
        record: ChatContactRecord,
        mode: M2ChannelMode = M2ChannelMode.Messenger(),
        messageId: String? = null,
        provider: M2MessageListProvider? = null,
        useRetainer: Boolean = false
    ): M2ChannelVm {
        val mark = UserTiming.startMark("ChannelsVm.channel(${record.key}[${mode::class.simpleName}])")
        val thread = record.details as? ChatContactDetails.Thread
        // Self-identified records are never common. A thread record on a "thread" channel counts
        // as common only with a positive unread count, so a null count is treated as zero.
        val commonChannel = if (record.isSelfIdentified()) false else when (thread) {
            null -> true
            else -> when (record.channelType) {
                "thread" -> thread.unread == true
                else -> true
            }
        }

        // Only Messenger and ThreadPanel modes on a common channel jump to a message; otherwise
        // the request is logged and the channel opens at its usual anchor instead.
        val vm = if (messageId != null && (mode is M2ChannelMode.Messenger || mode is M2ChannelMode.ThreadPanel) && commonChannel) {
            openMessageLink(record, mode, provider, messageId, lifetime, useRetainer)
        } else {
            if (messageId != null) {
                channelsLogger.debug { "Could not open message $messageId in channel: key=${record.key}, contact=${ChatContactRecord::class}" }
            }
            openContact(lifetime, record, commonChannel, mode, provider)
        }
        openedChannel.value = record.channelId()

        // Timing for the whole open is reported only once the channel becomes ready, tied to the
        // caller's lifetime.
        vm.ready.whenTrue(lifetime) {
            UserTiming.reportWithoutData(mark)
        }
        return vm
    }

    suspend fun channelForRecord(
        lifetime: Lifetime,
        channelRecord: Ref<M2ChannelRecord>,
        mode: M2ChannelMode = M2ChannelMode.Messenger(),
        messageId: String? = null
    ): M2ChannelVm {
        // Fails instead of returning null when the record cannot be resolved.
        val record: ChatContactRecord = channelRecord.toContactRef(me.id, client.arenaManager).resolveAsync(true)
            ?: error("Cannot fetch ChatContactRecord from M2ChannelRecord")
        return channel(lifetime, record, mode, messageId)
    }

    companion object {

        /**
         * The key includes the mode class and placeholder, so the same record opened in two modes
         * gets two separate retained channels.
         */
        fun contactKey(record: ChatContactRecord, mode: M2ChannelMode) = "${record.key}[${mode::class.simpleName}${mode.placeholder}]"
    }
}
