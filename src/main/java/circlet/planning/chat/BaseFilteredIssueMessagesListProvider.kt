package circlet.planning.chat

import circlet.client.api.TotalUnread
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.ChatMessagesContainer
import circlet.m2.channel.FilteredMessageListProvider
import circlet.m2.channel.M2MessageListReadonlyVm
import circlet.platform.api.KotlinXDateTime
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launchInLifetime
import runtime.defaultDispatcher
import runtime.reactive.ObservableMap
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.filter

/**
 * A channel's message list narrowed to the messages of an issue channel that a subclass finds
 * relevant. The subclass supplies the server queries (history, range, counts) and the filter; this
 * class filters the loaded messages with it and keeps the counts as properties.
 */
abstract class BaseFilteredIssueMessagesListProvider(
    protected val client: KCircletClient,
    protected val channelId: String,
    override val lifetime: Lifetime,
    private val messagesContainer: ChatMessagesContainer
) : FilteredMessageListProvider, Lifetimed {

    abstract val displayName: String

    override val name: String
        get() = displayName

    /**
     * Unread messages of the filter since the given read time (null: since the start).
     */
    abstract suspend fun loadUnreadMessagesCount(channelId: String, time: KotlinXDateTime?): TotalUnread?

    /**
     * Number of the channel's messages that the filter keeps, null when unknown.
     */
    abstract suspend fun loadMessagesCount(): Int?

    abstract fun isRelevant(model: ChannelItemModel?): Boolean

    /**
     * The server pages the filtered history, so there may always be more to load.
     */
    override fun canLoadMore(): Boolean = true

    override fun observeItems(lifetime: Lifetime, messages: ChatMessagesContainer): ObservableMap<String, ChannelItemModel> =
        messages.items.filter(lifetime) { isRelevant(it.value) }

    /**
     * Reloaded from the server each time the reader's read time changes; null until the first
     * answer comes.
     */
    override fun observeUnreadCount(lifetime: Lifetime, messages: M2MessageListReadonlyVm): Property<Int?> {
        val count = PropertyImpl<Int?>(null)
        messages.contactRecord.forEach(lifetime) { contact ->
            launchInLifetime(lifetime, defaultDispatcher) {
                count.value = loadUnreadMessagesCount(channelId, contact.readTime)?.totalUnreadMessages
            }
        }
        return count
    }

    /**
     * The filter's message count, loaded once when first read (so that the subclass is fully
     * built before its query runs).
     */
    override val unreadCount: Property<Int?> by lazy {
        val count = PropertyImpl<Int?>(null)
        launchInLifetime(lifetime, defaultDispatcher) {
            count.value = loadMessagesCount()
        }
        count
    }
}
