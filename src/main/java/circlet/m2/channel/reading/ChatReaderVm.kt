/*
 * Turns what the open channel shows into read marks. The current message list and its contact's
 * read time form listState. Each change of that state, while the channel is active, posts a Read
 * event spanning the shown messages to the current reading strategy. The strategy is rebuilt for
 * every new list: the provider's own one, or a fallback that reads the whole channel up to a time.
 * Marking a single message read or unread calls the API directly.
 */
package circlet.m2.channel.reading

import circlet.client.api.CR_Member
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.asM2
import circlet.m2.M2MessageVm
import circlet.m2.channel.ChannelVisibility
import circlet.m2.channel.ChatScrollableController
import circlet.m2.channel.FilteredMessageListProvider
import circlet.m2.channel.FloatingUnreadIndicatorVm
import circlet.m2.channel.M2MessageList
import circlet.m2.channel.M2MessageListHolderImpl
import circlet.m2.channel.M2ReaderVm
import circlet.m2.channel.MessageFilterReadingVm
import circlet.m2.contacts2.channelId
import circlet.platform.api.Ref
import circlet.platform.api.epochMillis
import circlet.platform.api.fromEpochMillis
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import kotlin.coroutines.cancellation.CancellationException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.Maybe
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.forEach
import runtime.reactive.property.flatMap

/**
 * Reads a channel while the user has it open: the messages shown are marked read up to the newest
 * one, through the list provider's own strategy when it has one (a filtered list), else for the
 * whole channel up to that message's time.
 */
class ChatReaderVm(
    private val visibility: ChannelVisibility,
    private val scroll: ChatScrollableController,
    private val messagesListHolder: M2MessageListHolderImpl,
    private val me: Ref<CR_Member>,
    private val contacts: ClientArena,
    private val client: KCircletClient,
    override val lifetime: Lifetime,
    private val contactProperty: Property<ChatContactRecord?>
) : M2ReaderVm, Lifetimed {

    override val isReading: Property<Boolean>
        get() = visibility.isActive

    override val contact: Property<ChatContactRecord> =
        flatMap(messagesListHolder.currentMessageList) { list -> list.contactRecord }

    /**
     * Recomputes when the current list, its contact's read time or the list contents change; a
     * missing read time becomes Maybe.None.
     */
    override val listState: Property<Pair<M2MessageList, Maybe<Long>>> = derived(false) {
        val list = read(messagesListHolder.currentMessageList)
        val readTime = read(list.contactRecord).readTime?.epochMillis
        Pair(read(list), readTime?.let { Maybe.Just(it) } ?: Maybe.None)
    }

    override val floatingUnreadIndicator: Property<FloatingUnreadIndicatorVm> =
        PropertyImpl(FloatingUnreadIndicatorVm(lifetime, listState, isReading))

    /** Its reading flag is set while the list shown is a filtered one. */
    private val filterReading = object : MessageFilterReadingVm {
        override val reading = PropertyImpl(false)
    }

    override val messageFilter: Property<MessageFilterReadingVm> = PropertyImpl(filterReading)

    private val strategy = PropertyImpl<ReadingStrategy?>(null)
    /**
     * Events are posted through this, built on the strategy property that the init block sets for
     * each list.
     */
    private val events = ReadingStrategyEvents(lifetime, strategy)

    init {
        // The list's provider decides how reading is done; without one the whole channel is read.
        messagesListHolder.currentMessageList.forEach(lifetime) { lt, list ->
            filterReading.reading.value = list.provider() is FilteredMessageListProvider
            // The strategy is made with the list's own lifetime, so it ends when another list
            // replaces it; a provider that returns null gets the whole-channel strategy.
            strategy.value = list.provider()?.createReadingStrategy(
                lt, client, me.id, contacts, contactProperty, list, true
            ) ?: ChannelReadingStrategy()
        }
        // Pending messages are ignored. If the newest shown time is at or before the read time,
        // nothing is posted. Example: times 100, 200, 300 and read time 250 post Read(300, 100); a
        // read time of 300 posts nothing.
        listState.forEach(lifetime) { _, (list, readTime) ->
            if (!isReading.value) return@forEach
            val shown = list.values.filter { !it.isPending }
            val newest = shown.maxByOrNull { it.time } ?: return@forEach
            if (readTime.getOrNull()?.let { newest.time <= it } == true) return@forEach
            val oldest = shown.minByOrNull { it.time } ?: newest
            events.post(Read(newest.time, oldest.time))
        }
    }

    override fun markUnread(vm: M2MessageVm, callback: (String) -> Unit) {
        // The callback runs only when the response names a marked message.
        lifetime.launch(Ui) {
            val response = client.api.asM2().markMessageAsUnread(vm.message.id)
            response.markedMessageId?.let(callback)
        }
    }

    override fun readMessage(message: M2MessageVm, onComplete: (Boolean) -> Unit) {
        lifetime.launch(Ui) {
            val done = try {
                client.api.asM2().readMessage(message.message.id)
                true
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                false
            }
            onComplete(done)
        }
    }

    /** Marks the whole channel read up to the newest message read. */
    private inner class ChannelReadingStrategy : ReadingStrategy {
        override suspend fun processEvent(event: ReaderEvent) {
            if (event !is Read) return
            // A missing contact, or one without a channel id, marks nothing; otherwise the channel
            // is read up to the event's newest message time.
            val channelId = contactProperty.value?.channelId() ?: return
            client.api.asM2().readChannel(channelId, fromEpochMillis(event.lastMessageTime))
        }
    }
}
