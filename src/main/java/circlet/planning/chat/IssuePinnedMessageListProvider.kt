/*
 * Exposes an issue channel's pinned messages as a filtered message list. A pinned-messages loader
 * fetches the pinned set, and its ids are read two ways: as the public nullable pinnedIds, and as
 * a loading value that drives a SimpleMessageListProvider. Items, counts, range loads and history
 * loads are all handed to that simple provider, so it is the single place messages come from.
 */
package circlet.planning.chat

import circlet.client.api.ChatHistoryRange
import circlet.client.api.LoadDirection
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MessagesRangePosition
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.ChatMessagesContainer
import circlet.m2.channel.FilteredMessageListProvider
import circlet.m2.channel.M2MessageListReadonlyVm
import circlet.m2.channel.M2PinnedMessagesLoader
import circlet.m2.channel.SimpleMessageListProvider
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingValue
import runtime.reactive.ObservableMap
import runtime.reactive.Property
import runtime.reactive.property.map

class IssuePinnedMessageListProvider(
    override val lifetime: Lifetime,
    client: KCircletClient,
    record: M2ChannelRecord,
    me: String,
    messagesContainer: ChatMessagesContainer
) : FilteredMessageListProvider, Lifetimed {

    /**
     * The Ref is built from the record's id and arena id plus the client's arena, and the loader
     * lives as long as this provider.
     */
    private val messagesLoader = M2PinnedMessagesLoader(Ref(record.id, record.arenaId, client.arena), client, lifetime)
    /** Ids of the pinned messages, in the pinned list's order; null while that list is unknown. */
    val pinnedIds: Property<List<String>?> = map(messagesLoader.pinnedMessages) { pinned -> pinned?.messages?.map { it.id } }

    /**
     * A null pinned list or null messages both map to Loading, so the simple provider sees Loaded
     * only once real ids exist; an empty pinned set becomes Loaded(emptyList()), not Loading.
     */
    private val messageListProvider = SimpleMessageListProvider(
        lifetime, client, me, record.id,
        // Ids of the pinned messages; still loading while the pinned list is unknown
        map(messagesLoader.pinnedMessages) { pinned ->
            pinned?.messages?.let { messages ->
                LoadingValue.Loaded(messages.map { it.id })
            } ?: LoadingValue.Loading
        },
        messagesContainer
    )

    /**
     * The unread count reported below is this count of the simple provider's list, so it moves
     * with the pinned ids.
     */
    private val messageCount = messageListProvider.count

    override val unreadCount: Property<Int?>
        get() = messageCount

    override val name: String = "IssuePinnedMessageListProvider"

    /**
     * The same map is returned whatever lifetime or container is passed, since the simple provider
     * already holds its own container.
     */
    override fun observeItems(lifetime: Lifetime, messages: ChatMessagesContainer): ObservableMap<String, ChannelItemModel> {
        return messageListProvider.messages
    }

    override fun observeUnreadCount(lifetime: Lifetime, messages: M2MessageListReadonlyVm): Property<Int?> =
        messageListProvider.observeUnreadCount(lifetime, messages)

    override suspend fun loadRange(
        channelId: String,
        position: MessagesRangePosition,
        count: Int
    ): ChatHistoryRange? = messageListProvider.loadRange(channelId, position, count)

    override suspend fun loadHistory(
        channelId: String,
        time: KDateTime?,
        count: Int,
        direction: LoadDirection
    ): ChatHistoryRange = messageListProvider.loadHistory(channelId, time, count, direction)

    /**
     * Reports nothing more to load, whatever has been loaded so far.
     */
    override fun canLoadMore(): Boolean = false
}
