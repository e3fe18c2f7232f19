/*
 * Builds the view model for one chat channel's message list. It takes its read-only list members
 * from a wrapped view and adds sending of chat modifications through a persistent modification
 * queue. Each modification is first applied optimistically to the messages container. Then the
 * contact record's last message and the channel record's total, last message and per-author
 * participant counts are adjusted in their arenas. As items change, queued modifications are
 * rewritten to server ids, and a backoff task asks the server which queued ids already exist and
 * drops those. The companion's create resolves the channel, builds the queue and its sender, and
 * feeds attachment upload statuses into the queue's readiness.
 */
package circlet.m2.channel

import circlet.client.M2Ex
import circlet.client.api.ChannelParticipant
import circlet.client.api.ChatModification
import circlet.client.api.ChatRecordArena
import circlet.client.api.EditMessage
import circlet.client.api.M2
import circlet.client.api.M2ChannelRecord
import circlet.client.api.NewMessage
import circlet.client.api.PublishMessage
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.asM2
import circlet.common.permissions.AppFeatureFlag
import circlet.m2.ChatModificationSerializer
import circlet.m2.M2ChannelMode
import circlet.m2.attachments.AttachmentIsUploading
import circlet.m2.attachments.AttachmentUploadFailed
import circlet.m2.attachments.loadingAttachments
import circlet.m2.attachments.withoutLoading
import circlet.m2.contacts2.channelId
import circlet.m2.contacts2.channelRecordProp
import circlet.m2.merge
import circlet.m2.permissions.ChatPermissionsLiveSupport
import circlet.platform.api.ClientSupportFlag
import circlet.platform.api.Ref
import circlet.platform.api.makeRecordId
import circlet.platform.api.oauth.containsFlag
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.connectionStates
import circlet.platform.client.resolve
import circlet.platform.client.modifications.ModificationChangeResult
import circlet.platform.client.modifications.ModificationQueue
import circlet.platform.client.modifications.ModificationQueueFixture
import circlet.platform.client.modifications.ModificationQueueState
import circlet.platform.client.modifications.ModificationReadiness

import kotlin.math.max

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch

import runtime.async.backoff
import runtime.featureFlags.EmptyFeatureFlagsProvider
import runtime.featureFlags.FeatureFlagsProvider
import runtime.mainDispatcher
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.asSource
import runtime.reactive.effect
import runtime.reactive.filter
import runtime.reactive.fire
import runtime.reactive.map
import runtime.reactive.view
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.awaitLoaded
import runtime.reactive.awaitFirst
import circlet.platform.api.isTemporary
import runtime.reactive.loading
import libraries.klogging.KLoggers

private val log = KLoggers.logger("app-state/m2/channel/M2ChannelMessagesVm")

/**
 * Delegates the read-only list members to view. applyOptimisticUpdate changes messages and then
 * reads the top of view, so view must show the items of this same container; create passes the
 * same messages to both.
 */
class M2ChannelMessagesVm(
    private val view: M2MessageListReadonlyVm,
    override val lifetime: Lifetime,
    private val me: Ref<TD_MemberProfile>,
    private val messages: ChatMessagesContainer,
    private val channelsArena: ClientArena,
    private val contactsArena: ClientArena,
    val contact: Property<ChatContactRecord>,
    val channel: Property<M2ChannelRecord?>,
    private val queue: ModificationQueue<ChatModification>,
    private val m2: M2
) : M2MessageListReadonlyVm by view, M2MessageListVm, Lifetimed {
    // Mirrors whether the queue is processing, not whether the message list has loaded.
    override val loading: Property<Boolean> = queue.isProcessing
    override val modificationQueue: Property<ModificationQueueState<ChatModification>> =
        queue.state

    init {
        // keeps queued modifications in step with the items they produced
        messages.items.changes.forEach(lifetime) { changes ->
            changes.forEach {
                // A null newValue is a removal and is ignored; only items carrying a temporaryId
                // can match a queued modification.
                val newItem = it.newValue
                if (newItem != null && newItem.temporaryId != null) {
                    // For each pending modification: a NewMessage whose id is the temporary id is
                    // dropped once its item is no longer pending; any other modification with that
                    // id is rewritten to the item's id. Example: item id "abc" with temporaryId
                    // "t1" and isPending false removes NewMessage "t1" and turns an edit with id
                    // "t1" into one with id "abc".
                    queue.changePending { m ->
                        if (m is NewMessage && m.id == newItem.temporaryId && !newItem.isPending) {
                            ModificationChangeResult.Removed()
                        } else if (m.id == newItem.temporaryId) {
                            ModificationChangeResult.Changed(m.withId(newItem.id))
                        } else {
                            ModificationChangeResult.Unchanged()
                        }
                    }
                }
            }
        }

        // Re-runs whenever the queue's modification list changes and reapplies the whole list in
        // order, marked as stored.
        effect {
            applyModifications(read(queue.modifications), true)
        }
        // Applied once so items already waiting show up at once; these are not marked as stored.
        // The queue runs from its construction.
        applyModifications(queue.modifications.value, isStored = false)

        // Starts the background check; it runs on the main dispatcher for this lifetime.
        doubleCheckFailedModifications()
    }

    // Writes new into the container, then works out how the change moves the counters. A message
    // that is absent or archived counts as (0, 0), a pending one as (0, 1) and any other as (1,
    // 0). The contact and channel records are rewritten from the differences.
    fun applyOptimisticUpdate(new: ChannelItemModel) {
        val old = messages.items[new.id]
        log.info("[${me.resolve().username}] applyOptimisticUpdate new = ${new.text}, old = ${old?.text}")
        messages.applyOptimisticUpdate(new)

        // counters contributed by the old message
        val delta: MessageCounterChange =
            if (old != null && !old.archived) {
                if (old.pending) {
                    MessageCounterChange(regular = 0, pending = 1)
                } else {
                    MessageCounterChange(regular = 1, pending = 0)
                }
            } else {
                MessageCounterChange(regular = 0, pending = 0)
            }

        // counters contributed by the new message
        val delta2: MessageCounterChange =
            if (!new.archived) {
                if (new.pending) {
                    MessageCounterChange(regular = 0, pending = 1)
                } else {
                    MessageCounterChange(regular = 1, pending = 0)
                }
            } else {
                MessageCounterChange(regular = 0, pending = 0)
            }

        // Example: a pending message becoming sent gives old (0, 1) and new (1, 0), so
        // regularShift is 1 and pendingShift is -1. A brand-new pending message gives (0, 0) to
        // (0, 1), so only pendingShift is 1.
        val regularShift = delta2.regular - delta.regular
        val pendingShift = delta2.pending - delta.pending

        // contacts, if needed
        val currentContact = contact.value
        // With no change to the regular count, the contact's last message is only refreshed when
        // the replaced message was the non-pending one it showed. Any regular shift always
        // refreshes it. An empty view sets lastMessage to null.
        if (regularShift == 0) {
            val tmpHeadBefore = currentContact.lastMessage
            val lastMessageChanged =
                old != null && !old.pending && old.id == tmpHeadBefore?.id

            if (lastMessageChanged) {
                val topOfList =
                    view.value.values.firstOrNull()
                contactsArena.putRecord(
                    currentContact.copy(
                        lastMessage = topOfList?.let { it.toMessageInfo() }
                    )
                )
            }
        } else {
            // The first entry of view is taken as the latest message.
            val topOfList = view.value.values.firstOrNull()
            contactsArena.putRecord(
                currentContact.copy(
                    lastMessage = topOfList?.let { it.toMessageInfo() }
                )
            )
        }

        // channel
        val currentChannel = channel.value
        // Without a channel record, only the contact is updated.
        if (currentChannel == null) {
            return
        }

        // update channel:
        val newRegularCount = currentChannel.totalMessages + regularShift

        val tmpHeadBefore = currentChannel.lastMessage
        val lastMessageChanged = old != null && !old.pending && old.id == tmpHeadBefore?.id
        // Nothing to write when neither count moved and the shown last message was not the one
        // replaced.
        if (regularShift == 0 && pendingShift == 0 && !lastMessageChanged) {
            return
        }
        val newLastMessage =
            if (lastMessageChanged) view.value.values.firstOrNull()
                ?.let { it.toMessageInfo() }
            else tmpHeadBefore

        // participants
        val currentParticipants = currentChannel.participants
        // The participant entry adjusted is the one for the author of new.
        val meId = new.author
        // The index is -1 both when the list is null and when the author has no entry.
        val participantForMeBefore = currentParticipants?.indexOfFirst { it.principal == meId } ?: (-1)
        val isMyOpt = participantForMeBefore >= 0
        val updated = if (currentParticipants != null) {
            if (isMyOpt) {
                val participantBefore = currentParticipants[participantForMeBefore]
                val newRegular = participantBefore.messageCount + regularShift
                // A null pending count is treated as 0.
                val newPending = (participantBefore.pendingMessageCount ?: 0) + pendingShift
                val newParticipant = ChannelParticipant(participantBefore.principal, newRegular, newPending)

                // An entry left with no regular and no pending messages is removed. Example: an
                // author with counts (0, 1) whose pending message is archived gets pendingShift
                // -1, reaches (0, 0) and leaves the list.
                if (newParticipant.messageCount <= 0 && (newParticipant.pendingMessageCount ?: 0) <= 0) {
                    // gone entirely
                    currentParticipants.subList(0, participantForMeBefore) +
                            currentParticipants.subList(participantForMeBefore + 1, currentParticipants.size)
                } else {
                    currentParticipants.toMutableList().apply {
                        set(participantForMeBefore, newParticipant)
                    }
                }
            } else {
                // An author not yet listed is appended with negative shifts clamped to 0. A shift
                // of -1 yields a count of 0, not -1.
                currentParticipants + ChannelParticipant(
                    principal = meId,
                    messageCount = max(0, regularShift),
                    pendingMessageCount = max(0, pendingShift)
                )
            }
        } else {
            listOf(
                ChannelParticipant(
                    principal = meId,
                    messageCount = max(0, regularShift),
                    pendingMessageCount = max(0, pendingShift)
                )
            )
        }

        // In create, this arena is the session arena resolved for the list, not the arena the
        // contact is written to.
        channelsArena.putRecord(
            currentChannel.copy(
                totalMessages = newRegularCount,
                lastMessage = newLastMessage,
                participants = updated
            )
        )
    }

    // Counter contribution of one message. Within applyOptimisticUpdate at most one of the two
    // fields is 1. Equality and hash use both fields.
    class MessageCounterChange(val regular: Int, val pending: Int) {
        override fun toString(): String = "MessageCounterChange(regular=$regular, pending=$pending)"

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MessageCounterChange) return false

            if (regular != other.regular) return false
            if (pending != other.pending) return false

            return true
        }

        override fun hashCode(): Int {
            var result = regular.hashCode()
            result = 31 * result + pending.hashCode()
            return result
        }
    }

    // The container returns null for a modification it cannot apply. Such a modification is
    // skipped and also not queued. When isStored is false it is only shown locally and is not
    // added to the queue again.
    override fun enqueueModification(modification: ChatModification, isStored: Boolean) {
        val model = messages.applyModification(modification, me, null, 0, false)
        if (model == null) {
            log.trace { "Skipping modification: ${modification::class.simpleName}" }
            return
        }

        applyOptimisticUpdate(model)
        if (isStored) {
            queue.enqueue(modification)
        }
    }

    // Passes each modification's list position and isStored to the container; modifications it
    // returns null for are skipped.
    fun applyModifications(modifications: List<ChatModification>, isStored: Boolean) {
        modifications.forEachIndexed { index, modification ->
            val model = messages.applyModification(modification, me, null, index, isStored)
            if (model == null) {
                return@forEachIndexed
            }

            applyOptimisticUpdate(model)
        }
    }

    // Runs inside backoff, so a failing server call is retried rather than ending the task.
    private fun doubleCheckFailedModifications() {
        launch(lifetime, mainDispatcher) {
            backoff {
                val pending = queue.modifications.value
                if (pending.isEmpty()) return@backoff

                // The ids are deduplicated, then checked 30 at a time; 45 ids make two calls, for
                // 30 and for 15. Indexing exist by position relies on messagesExist returning one
                // answer per id, in the order given.
                val ids = pending.map { it.id }.toSet()

                // asks the server in chunks which of the ids exist
                val batches = ids.chunked(30).map { elements ->
                    m2.messagesExist(elements)
                }
                val exist = batches.flatten()

                val confirmedModificationIds =
                    ids.filterIndexed { index, _ -> exist[index] }

                val confirmedNewModifications =
                    pending.filter { it is NewMessage && it.id in confirmedModificationIds }
                // New messages the server already has are the stale ones here: they were delivered
                // even if the client did not see it.
                val staleNewMessageModifications = confirmedNewModifications.filterIsInstance<NewMessage>()

                // Other modifications are also dropped when their id, of at least 16 characters,
                // is unknown to the server. Edits and new messages never fall under this rule.
                val staleOtherModifications = pending.filter {
                    it !is NewMessage && it !is EditMessage && it.id.length >= 16 && it.id !in confirmedModificationIds
                }

                val stale = staleOtherModifications + staleNewMessageModifications
                // Removes exactly the stale modifications and leaves the rest of the queue
                // unchanged.
                queue.changePending {
                    if (it in stale) ModificationChangeResult.Removed() else ModificationChangeResult.Unchanged()
                }
                val pendingAfterCleanup = queue.modifications.value

                // Modifications left after cleanup, other than new messages, are applied again to
                // the shown items; they stay in the queue once, as they already are.
                pendingAfterCleanup
                    .filter { it !is NewMessage }
                    .forEach { modification ->
                        enqueueModification(modification, false)
                    }

                // items of confirmed new messages are no longer failed
                staleNewMessageModifications.forEach {
                    // Finds the shown item created from the confirmed new message by its temporary
                    // id; only an item marked failedToSend is rewritten.
                    val m = messages.items.entries.firstOrNull { item -> item.value.temporaryId == it.id }?.value
                    if (m?.failedToSend == true) {
                        applyOptimisticUpdate(m.copy(failedToSend = false))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Creates the list view model for the contact in channelRecord. The previous queue, if
         * given, is shut down, and its persistence is carried over.
         */
        suspend fun create(
            lifetime: Lifetime,
            client: KCircletClient,
            messages: ChatMessagesContainer,
            mode: M2ChannelMode,
            me: Ref<TD_MemberProfile>,
            initialProvider: M2MessageListProvider,
            initializer: M2MessageListInitializer,
            permissionsLiveSupport: ChatPermissionsLiveSupport,
            existing: M2MessageList? = null,
            existingModificationQueue: ModificationQueue<ChatModification>? = null,
            m2: M2 = M2Ex(client.api.asM2()),
            featureFlagsProvider: FeatureFlagsProvider = EmptyFeatureFlagsProvider,
            channelRecord: Property<ChatContactRecord>,
            channelsArena: ClientArena
        ): M2MessageListVm {
            // Throws if the contact record has no channel id.
            val targetChannelId = channelRecord.value.channelId()!!

            // Acts as the queue's sender. If every modification in the batch is a blank NewMessage
            // without attachments, nothing is sent. Example: a batch holding only NewMessage("  ")
            // with no attachments returns at once.
            suspend fun send(list: List<ChatModification>) {
                // blank new messages without attachments are not sent
                val modifications = list.filter { modification ->
                    !(modification is NewMessage &&
                            modification.text.isBlank() &&
                            (modification.attachments ?: emptyList()).isEmpty())
                }.takeIf { it.isNotEmpty() } ?: return

                // Waits until messages are loaded before any upload or send (the container's
                // isLoading holds whether it is initialized, that is loaded).
                messages.isLoading.awaitFirst(lifetime) { it }

                // NewMessage and EditMessage are copied with their attachment lists passed through
                // withoutLoading; other kinds are sent unchanged.
                val uploaded = modifications.map { modification ->
                    when (modification) {
                        is NewMessage -> modification.copy(
                            attachments = modification.attachments?.withoutLoading()
                        )
                        is EditMessage -> modification.copy(
                            attachments = modification.attachments?.withoutLoading()
                        )
                        else -> modification
                    }
                }

                m2.sendModifications(targetChannelId, uploaded)
            }

            // Starts loading the channel's item before the queue and list are built.
            messages.loadItem(targetChannelId)

            // The arena id is keyed by the contact key; the resolved arena becomes the view
            // model's channelsArena.
            val arenaId = "M2List:${channelRecord.value.key}"
            val sessionArenaKey = client.arenaManager.resolveArena(
                makeRecordId(ChatRecordArena, targetChannelId),
                arenaId,
                true
            )

            // The client flag picks the queue kind below: one with a timeout, or one retrying on
            // reconnect.
            val newMessagesFeatureEnabled = client.features.containsFlag(ClientSupportFlag.modificationQueueUpgrade)

            // The old queue is shut down and its persistence reused; otherwise a new
            // serializer-backed persistence is made for this contact key.
            existingModificationQueue?.shutdown()
            val persistence =
                existingModificationQueue?.persistence
                    ?: ChatModificationSerializer.persistence(
                        client,
                        channelRecord.value.key,
                        null
                    )

            val statusesChanged = Signal.create<Unit>()
            // Readiness comes from a modification's loading attachments. Any failed upload gives
            // Failed, checked before uploading, so it wins. Otherwise any upload still running
            // gives Loading, and none gives Ready. The second lambda picks NewMessage and
            // PublishMessage. statusesChanged is fired below whenever an upload status changes.
            val fixture = ModificationQueueFixture<ChatModification>(
                { modification ->
                    val uploads = modification.attachmentsOf().loadingAttachments()
                    when {
                        uploads.any { it.status.value is AttachmentUploadFailed } -> ModificationReadiness.Failed
                        uploads.any { it.status.value is AttachmentIsUploading } -> ModificationReadiness.Loading
                        else -> ModificationReadiness.Ready
                    }
                },
                { it is NewMessage || it is PublishMessage },
                statusesChanged
            )
            val modificationQueue = if (newMessagesFeatureEnabled) {
                // 60000 ms is a 60-second timeout.
                ModificationQueue.createWithTimeout<ChatModification>(
                    lifetime = lifetime,
                    merge = ::merge,
                    maybePersistence = persistence,
                    fixture = fixture,
                    milliseconds = 60000L,
                    sender = ::send
                )
            } else {
                // Retries are driven by connection-state events, filtered to the true ones.
                ModificationQueue.createWithRetry<ChatModification>(
                    lifetime = lifetime,
                    merge = ::merge,
                    maybePersistence = persistence,
                    retryLiveness = client.connectionStates(lifetime).filter { it }.map { }.asSource(),
                    fixture = fixture,
                    sender = ::send
                )
            }

            // A flat list of the status properties of every loading attachment across all queued
            // modifications.
            val statuses = modificationQueue.modifications.map(lifetime) { modifications ->
                modifications.flatMap {
                    it.attachmentsOf()
                        .loadingAttachments()
                        .map { l -> l.status }
                }
            }

            // Each new status list ends the previous statusLifetime, which drops the old
            // subscriptions before new ones are made. The final fire reports the current statuses
            // once, even if none change later.
            statuses.view(lifetime) { statusLifetime, _ ->
                launch(statusLifetime, mainDispatcher) {
                    statuses.value.forEach { status ->
                        status.changes.forEach(statusLifetime) { _ ->
                            statusesChanged.fire()
                        }
                    }
                    statusesChanged.fire()
                }
            }

            // The channel record property is rebuilt each time the view permission changes, on a
            // lifetime tied to that value.
            val tmpHeadAfter: Property<M2ChannelRecord?> =
                lifetime.flatMap(permissionsLiveSupport.hasViewPermission) { lt, _: Boolean ->
                    channelRecord.value.channelRecordProp(lt.lifetime, client)
                }
            val innerView =
                if (featureFlagsProvider.isFeatureEnabled(AppFeatureFlag.ChatNewMessagesPersistence).value) {
                    M2ChannelMessagesReadonlyVmV2(
                        lifetime,
                        mode,
                        messages,
                        channelRecord,
                        tmpHeadAfter,
                        initialProvider,
                        initializer,
                        existing
                    )
                } else {
                    // M2ChannelMessagesReadonlyVm implements another form of the list interface; both
                    // settings use the V2 list, which opens from the store only when it holds the channel
                    M2ChannelMessagesReadonlyVmV2(
                        lifetime,
                        mode,
                        messages,
                        channelRecord,
                        tmpHeadAfter,
                        initialProvider,
                        initializer,
                        existing
                    )
                }

            // The session arena goes in as channelsArena, and the channelsArena parameter becomes
            // contactsArena, where contact records are written.
            return M2ChannelMessagesVm(
                view = innerView,
                lifetime = lifetime,
                me = me,
                messages = messages,
                channelsArena = sessionArenaKey,
                contactsArena = channelsArena,
                contact = channelRecord,
                channel = tmpHeadAfter,
                queue = modificationQueue,
                m2 = m2
            )
        }
    }
}
