package circlet.m2.threads

import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChatHistoryRange
import circlet.client.api.LoadDirection
import circlet.client.api.MessagesRangePosition
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.ChatMessagesContainer
import circlet.m2.channel.FilteredMessageListProvider
import circlet.m2.channel.M2MessageListProvider
import circlet.m2.channel.M2MessageListReadonlyVm
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.epochMillis
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolveOrNull
import libraries.coroutines.extra.Lifetime
import runtime.reactive.ObservableMap
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.filter

/**
 * The messages of a thread's channel less its first one, the root message that the thread hangs
 * on (shown above the thread, not inside it). Loading goes through [delegate]; the root is left
 * out of every loaded range and of the observed items.
 */
class SkipFirstMessageListProvider(
    private val client: KCircletClient,
    private val delegate: M2MessageListProvider,
    private val rootMessage: Ref<ChannelItemRecord>,
    private val messageCount: Property<Int>
) : FilteredMessageListProvider {

    override val name: String
        get() = "skipFirst:" + delegate.name

    override fun canLoadMore(): Boolean = delegate.canLoadMore()

    override fun observeItems(lifetime: Lifetime, messages: ChatMessagesContainer): ObservableMap<String, ChannelItemModel> =
        delegate.observeItems(lifetime, messages).filter(lifetime) { it.key != rootMessage.id }

    private fun ChatHistoryRange.withoutRoot(): ChatHistoryRange =
        copy(
            firstAfterLimitMessage = firstAfterLimitMessage?.takeIf { it.id != rootMessage.id },
            messages = messages.filter { it.id != rootMessage.id }
        )

    override suspend fun loadHistory(channelId: String, time: KDateTime?, count: Int, direction: LoadDirection): ChatHistoryRange =
        delegate.loadHistory(channelId, time, count, direction).withoutRoot()

    override suspend fun loadRange(channelId: String, position: MessagesRangePosition, count: Int): ChatHistoryRange? =
        delegate.loadRange(channelId, position, count)?.withoutRoot()

    /**
     * The channel's unread count, less the root message while it lies after the read time (it is
     * not in this list, so it cannot be read here).
     */
    override fun observeUnreadCount(lifetime: Lifetime, messages: M2MessageListReadonlyVm): Property<Int?> =
        derived(lifetime, false) {
            val unread = read(messages.unreadCount)
            val readTime = read(messages.contactRecord).readTime?.epochMillis
            val root = rootMessage.resolveOrNull()
            if (unread > 0 && root != null && (readTime == null || root.time > readTime)) unread - 1 else unread
        }

    /**
     * The thread's reply count (the channel's messages less the root).
     */
    override val unreadCount: Property<Int?>
        get() = messageCount
}
