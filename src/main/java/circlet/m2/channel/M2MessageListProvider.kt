package circlet.m2.channel

import circlet.client.api.ChatHistoryRange
import circlet.client.api.LoadDirection
import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.reading.ReadingStrategy
import circlet.platform.api.KDateTime
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.ObservableMap
import runtime.reactive.Property

/**
 * Where a channel's message list takes its messages from: the whole channel, or a subset of it.
 */
interface M2MessageListProvider {
    val name: String

    /**
     * False when the provider already holds all its messages, so there is no page to fetch.
     */
    fun canLoadMore(): Boolean

    fun observeItems(lifetime: Lifetime, messages: ChatMessagesContainer): ObservableMap<String, ChannelItemModel>

    suspend fun loadHistory(channelId: String, time: KDateTime?, count: Int, direction: LoadDirection): ChatHistoryRange

    suspend fun loadRange(channelId: String, position: MessagesRangePosition, count: Int): ChatHistoryRange?

    /**
     * The whole channel has no strategy of its own: null leaves reading to the channel's reader.
     */
    fun createReadingStrategy(
        lifetime: Lifetime,
        client: KCircletClient,
        meId: String,
        arenaContacts: ClientArena,
        contactProp: Property<ChatContactRecord?>,
        messages: M2MessageListReadonlyVm,
        enabled: Boolean
    ): ReadingStrategy? = null
}
