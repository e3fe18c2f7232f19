/*
 * Message list view model for a channel whose messages are held only in a local
 * ChatMessagesContainer, with no server-backed provider. At construction it replays the queue's
 * pending modifications into the container. Each later accepted modification is queued, added to
 * the container, and mirrored into the contact record and its persisted draft, and then the
 * visible list is republished. Loading, paging and query methods do nothing. Counts and the
 * loading flag are derived from the item list and the queue.
 */
package circlet.m2.channel.drafts

import circlet.platform.api.toKotlinXDateTime
import circlet.client.api.ChatModification
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessagesRangePosition
import circlet.client.api.TD_MemberProfile
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.ChatMessagesContainer
import circlet.m2.channel.M2MessageList
import circlet.m2.channel.M2MessageListProvider
import circlet.m2.channel.M2MessageListReadonlyVm
import circlet.m2.channel.M2MessageListVm
import circlet.m2.channel.applyModification
import circlet.m2.channel.toMessageInfo
import circlet.m2.contacts.drafts.NewChannelContact
import circlet.platform.api.Ref
import circlet.platform.api.toADate
import circlet.platform.client.modifications.ModificationQueue
import circlet.platform.client.modifications.ModificationQueueState
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.NoopSource
import runtime.reactive.ObservableMap
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.Source
import runtime.reactive.immutable
import runtime.reactive.property.map

class NewChannelMessageList(lifetime: LifetimeSource,
                            private val me: Ref<TD_MemberProfile>,
                            private val queue: ModificationQueue<ChatModification>?,
                            private val channelContact: NewChannelContact,
                            private val messagesContainer: ChatMessagesContainer) : M2MessageListVm {

    /**
     * Kotlin runs initializers in textual order, so this replay finishes before items below
     * snapshots the container.
     */
    init {
        for (modification in queue?.modifications?.value ?: listOf()) {
            messagesContainer.applyModification(modification, me, messagesContainer.channelId, 0, false)?.let { message ->
                messagesContainer.addItem(message)
            }
        }
    }

    internal val items = PropertyImpl(M2MessageList(messagesContainer.items.values.filter { !it.archived }, false, false, true))
    override val loadingState: Property<Unit?> = PropertyImpl(null)
    override val totalMessages: Property<Int> = lifetime.map(items) { it.values.size }
    override val channelRecord: Property<M2ChannelRecord?> = immutable(null)
    /**
     * With no queue, loading is always false and the queue state is an empty default.
     */
    private val pendingState = queue?.isProcessing ?: immutable(false)
    private val queueState = queue?.state ?: immutable(ModificationQueueState())

    override val loading: Property<Boolean>
        get() = pendingState

    /**
     * Every message in this list counts as unread.
     */
    override val unreadCount: Property<Int>
        get() = totalMessages

    override val contactRecord: Property<ChatContactRecord>
        get() = immutable(channelContact.contact)

    override fun setQuery(query: String?) {
    }

    override val modificationQueue: Property<ModificationQueueState<ChatModification>>
        get() = queueState

    override fun observeChanges(): Source<Iterable<ObservableMap.Change<String, ChannelItemModel>>> {
        return NoopSource
    }

    override fun withProvider(provider: M2MessageListProvider): M2MessageListReadonlyVm = this

    override fun provider(): M2MessageListProvider? = null

    override fun enqueueModification(modification: ChatModification, invalidateCache: Boolean) {
        // Only modifications sent with invalidateCache are handled; the rest are dropped with a
        // warning.
        if (!invalidateCache) {
            log.warn("Must apply all modifications on server for NewChannelMessagesList ${channelContact.contact.key}")
            return
        }

        // A modification is queued only if it produces a message; a null result skips everything
        // and logs the class name.
        messagesContainer.applyModification(modification, me, messagesContainer.channelId, 0, false)?.let { message ->

            queue?.enqueue(modification)

            messagesContainer.addItem(message)
            val newList = items.value.copy(values = messagesContainer.items.values
                    .filter { !it.archived })

            // When everything in the container is archived, the contact is committed instead of
            // being updated.
            if (messagesContainer.items.values.all { it.archived }) {
                channelContact.commit()
            } else {
                // Not every item is archived here, so newList has at least one item and last()
                // cannot throw.
                val lastItem = newList.values.last()
                with(channelContact) {
                    val updatedContact = contact.copy(lastMessage = lastItem.toMessageInfo(), subscribedSince = lastItem.time.toKotlinXDateTime())
                    chatContactsArena.putRecord(updatedContact)
                    persistence?.run {
                        // The first update adds a new persisted record; setting draft makes later
                        // updates replace that record instead.
                        draft?.let { replace(it, updatedContact, null) }
                                ?: add(updatedContact)
                    }
                    draft = updatedContact
                }
            }

            // The list is published last, after the contact and draft already reflect the new
            // message.
            items.value = newList
        } ?: log.warn("Skipping modification: ${modification::class.simpleName}")

    }

    override fun source(): Source<M2MessageList> = items.changes

    override val value: M2MessageList
        get() = items.value

    override suspend fun awaitInitialLoad() {}

    override suspend fun scrollToMatching(predicate: (ChannelItemModel) -> Boolean,
                                          position: MessagesRangePosition,
                                          onScrolled: (ChannelItemModel?) -> Unit) {
        // Only the current list is searched and position is ignored; onScrolled gets null when
        // nothing matches.
        onScrolled(items.value.values.firstOrNull(predicate))
    }

    override suspend fun reloadLatest() {}

    override suspend fun loadOlder() {}

    override suspend fun loadNext() {}

    override suspend fun loadPrevious() {}

    override fun forEach(sink: (M2MessageList) -> Unit, lifetime: Lifetime) {
        items.forEach(sink, lifetime)
    }
}
