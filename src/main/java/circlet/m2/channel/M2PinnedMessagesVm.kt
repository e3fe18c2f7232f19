package circlet.m2.channel

import circlet.client.M2Ex
import circlet.client.api.ChannelAction
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelPinnedMessages
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.ChatPinnedMessagesArena
import circlet.client.api.M2ChannelRecord
import circlet.client.api.impl.asM2
import circlet.m2.M2MessageVm
import circlet.m2.message.MessageTagsVM
import circlet.m2.permissions.ChannelActionStatus
import circlet.m2.threads.createThreadPreview
import circlet.platform.api.Ref
import circlet.platform.api.extendRefId
import circlet.platform.client.KCircletClient
import circlet.platform.client.records
import circlet.platform.client.refProperty
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.makeAsyncNestedOrTerminated
import libraries.klogging.KLoggers
import runtime.reactive.Property
import runtime.reactive.awaitTrue
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

private val logger = KLoggers.createLoggerFromName { "app-state/M2PinnedMessagesVm" }

class M2PinnedMessagesVm(
    lifetime: Lifetime,
    val client: KCircletClient,
    val channel: Ref<M2ChannelRecord>,
    val channelVm: M2ChannelVm
) : Lifetimed by lifetime {
    val loader = M2PinnedMessagesLoader(channel, client, lifetime)

    val messageTagsVm = mutableProperty<MessageTagsVM?>(null)

    private val itemsTrigger =
        channelVm.messagesContainer.items.version

    /**
     * Null means not loaded yet, which keeps ready false; an empty list means loaded with nothing
     * to show.
     */
    val messages = derived<List<M2MessageVm>?>(false) {
        if (!read(loader.loaded)) return@derived null
        val permissions = read(channelVm.permissions)
        val status = permissions?.checkPermission(ChannelAction.EditPinnedMessagesList, false)
        // Channels where pin editing is NotSupported always show no pinned messages, even if the
        // loader holds some.
        if (permissions != null && status == ChannelActionStatus.NotSupported) {
            return@derived emptyList()
        }
        val pinnedMessages = read(loader.pinnedMessages)
        // re-evaluate whenever the channel's message list changes
        read(itemsTrigger)
        // Only live pinned items are kept, newest first (time negated for descending order).
        pinnedMessages?.messages.orEmpty()
            .map { channelItemRef -> channelVm.messagesContainer.toModel(read(refProperty(channelItemRef))) }
            .filter { !it.archived && it.pinned }
            .sortedBy { -it.time }
            .let { pinned ->
                val asyncNestedOrTerminated = lifetime.makeAsyncNestedOrTerminated()
                // Tags are looked up per item id; a message with no tag entry gets an empty tag
                // list.
                val messageToTags = read(messageTagsVm)?.messageToTags?.let { it(this) }
                pinned.map {
                    val threadItem = createThreadPreview(
                        it.toArenaRef(channelVm.workspace.client.arenaManager),
                        channelVm.contact.value,
                        lifetime,
                        channelVm.workspace.client,
                        channelVm.me
                    )
                    val messageTags = messageToTags?.get(it.itemId)
                    M2MessageVm(
                        asyncNestedOrTerminated, channelVm, it, canSend = true,
                        isCompact = false, isPinned = false, isMuted = false, hasReactions = false, isThreadRoot = false,
                        threadPreview = threadItem, tags = messageTags.orEmpty(), permissions = permissions, canEdit = false
                    )
                }
            }
    }

    init {
        messageTagsVm.value = run {
            // The tags view model watches the pinned list it also feeds, so it is assigned after
            // construction rather than read inside messages directly.
            val channelMessages = lifetime.map(messages) { messages -> messages?.map { it.message }.orEmpty() }
            MessageTagsVM(lifetime, channelVm.workspace, channelVm, channelMessages)
        }
    }

    val ready: Property<Boolean> = map(messages) { it != null }

    suspend fun pinMessage(message: ChannelItemModel) {
        val channelId = message.channelId
        if (message.isPending() || channelId == null) return

        val permissions = channelVm.permissions.value
        val status = permissions?.checkPermission(ChannelAction.EditPinnedMessagesList, false)
        // A null permissions value or a null status does not block the action; only an explicit
        // non-permitted status returns early.
        if (permissions != null && status != null && !status.isPermitted) return
        // Waits until the pinned list is ready before editing the arena.
        ready.awaitTrue(lifetime)

        // Pinning toggles: an already pinned message is unpinned, any other is pinned.
        val toPin = !message.pinned
        val messageClientRef = message.toArenaRef(client.arenaManager)
        val arena = loader.arena!!
        val updated = loader.arena!!.records<ChannelPinnedMessages>(false)
            .singleOrNull()
            .let { record ->
                if (record == null) {
                    /**
                     * No record yet: create one whose id, temporary id and arena id all derive
                     * from the channel; unpinning leaves the message list null.
                     */
                    ChannelPinnedMessages(
                        channel,
                        when (toPin) {
                            true -> listOf(messageClientRef)
                            false -> null
                        },
                        channel.id,
                        false,
                        channel.id,
                        ChatPinnedMessagesArena.extendRefId(channel)
                    )
                } else {
                    // Deduplicated through a set, so pinning twice or unpinning an absent message
                    // leaves the list unchanged apart from reordering.
                    val items = record.messages.orEmpty().toSet()
                    val newItems = when (toPin) {
                        true -> items + messageClientRef
                        false -> items - messageClientRef
                    }
                    ChannelPinnedMessages(
                        record.channel,
                        newItems.sortedBy { it.id },
                        record.id,
                        record.archived,
                        record.temporaryId,
                        record.arenaId
                    )
                }
            }
        // The local arena and message container are updated before the server call, so the UI
        // reflects the change even if the request fails.
        arena.putRecord(updated)
        channelVm.messagesContainer.applyOptimisticUpdate(
            message.copy(
                pinned = toPin
            )
        )
        M2Ex(client.apiService.asM2()).setMessagePinned(ChannelIdentifier.Id(channelId), ChatMessageIdentifier.InternalId(message.itemId), toPin)
    }

}
