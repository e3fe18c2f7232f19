package circlet.m2.channel

import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import libraries.coroutines.extra.Lifetime
import runtime.reactive.ObservableMap
import runtime.reactive.Property
import runtime.reactive.Source

/**
 * The messages of a channel as the screens read them: the current list, its channel and contact,
 * and paging and scrolling through the channel's history.
 */
interface M2MessageListReadonlyVm : Property<M2MessageList> {
    val loadingState: Property<Any?>
    val channelRecord: Property<M2ChannelRecord?>
    val unreadCount: Property<Int>
    val contactRecord: Property<ChatContactRecord>
    val totalMessages: Property<Int>

    fun setQuery(query: String?)

    fun observeChanges(): Source<Iterable<ObservableMap.Change<String, ChannelItemModel>>>

    fun withProvider(provider: M2MessageListProvider): M2MessageListReadonlyVm

    fun provider(): M2MessageListProvider?

    /** The later lists, without the current one. */
    fun source(): Source<M2MessageList>

    override val source: Source<M2MessageList>
        get() = source()

    override fun observe(sink: (M2MessageList) -> Unit, lifetime: Lifetime) = forEach(sink, lifetime)

    suspend fun awaitInitialLoad()

    /** Brings the first message that [predicate] accepts into the list and hands it (or null) to [onScrolled]. */
    suspend fun scrollToMatching(
        predicate: (ChannelItemModel) -> Boolean,
        position: MessagesRangePosition,
        onScrolled: (ChannelItemModel?) -> Unit
    )

    suspend fun reloadLatest()

    suspend fun loadOlder()

    suspend fun loadNext()

    suspend fun loadPrevious()
}
