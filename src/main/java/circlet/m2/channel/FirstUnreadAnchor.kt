/*
 * Opens a channel at the reader's last read time instead of at the newest messages. Both list
 * builders load a window starting from the read time, then look for the first message strictly
 * newer than it. That message becomes the highlighted item (hmId) and decides hasNext.
 * chooseScrollMode later focuses the same kind of message among the messages the view model shows.
 * A null read time hands every step to LatestMessagesProvider, or to a plain scroll to the bottom.
 */
package circlet.m2.channel

import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.M2MessagesVm
import circlet.platform.api.toEpochMillis

/**
 * Opens a channel at the first message after the last read one; without a read time it opens at
 * the latest messages. In the thread panel the list stays at the bottom.
 */
class FirstUnreadAnchor(
    val lastFetchedMessageTimestamp: Long?,
    val isThreadPanel: Boolean = false
) : M2MessageListInitializer {

    /**
     * Returns -1 when no message is strictly newer than readTime. For example, with readTime 1000
     * and messages at 900 and 1000, the result is -1, because a message at exactly the read time
     * counts as read.
     */
    private fun firstUnreadIndex(messages: List<ChannelItemModel>, readTime: Long): Int =
        messages.indexOfFirst { it.created.toEpochMillis() > readTime }

    override suspend fun createMessageList(
        channelId: String,
        provider: M2MessageListProvider,
        count: Int,
        container: ChatMessagesContainer
    ): M2MessageList? {
        // A null read time hands the whole load, flags and scroll position included, to
        // LatestMessagesProvider.
        val readTime = lastFetchedMessageTimestamp
            ?: return LatestMessagesProvider.createMessageList(channelId, provider, count, container)
        // A null range from the server passes straight up as null; no local fallback is tried.
        val range = provider.loadRange(channelId, MessagesRangePosition.FirstUnread(readTime, null), count) ?: return null
        val messages = range.messages.toModels(container)
        val index = firstUnreadIndex(messages, readTime)
        // hasNext is true only when an unread message was found. hasPrev is set to true without
        // checking, so the first backward page decides whether anything older exists.
        return M2MessageList(
            messages,
            // All read: the range ends at the newest message.
            hasNext = index >= 0,
            hasPrev = true,
            ready = true,
            hmId = if (index >= 0) messages[index].itemId else null,
            serverReady = true,
            model = range.firstAfterLimitMessage?.resolveModel(container),
            firstTime = messages.firstOrNull()?.created,
            lastTime = messages.lastOrNull()?.created
        )
    }

    override suspend fun createPersistentList(
        count: Int,
        record: ChatContactRecord,
        persistence: M2MessageListWithPersistence
    ): M2MessageList? {
        val readTime = lastFetchedMessageTimestamp
            ?: return LatestMessagesProvider.createPersistentList(count, record, persistence)
        // A missing store, or nothing loaded from it, gives the empty list rather than null.
        val withFilter = persistence.persistence ?: return M2MessageList.empty
        val response = withFilter.loadMessages(readTime, count) ?: return M2MessageList.empty
        val index = firstUnreadIndex(response.messages, readTime)
        return M2MessageList(
            response.messages,
            hasNext = index >= 0,
            hasPrev = response.hasPrev ?: true,
            ready = true,
            hmId = if (index >= 0) response.messages[index].itemId else null,
            model = response.firstAfterLimitMessage
        )
    }

    override fun chooseScrollMode(mvm: M2MessagesVm): ChatScrollableMode? {
        val readTime = lastFetchedMessageTimestamp
        if (isThreadPanel || readTime == null) return ChatScrollableMode.ScrollToBottom
        // Searches the messages the view model already shows, not the loaded range. If none is
        // newer than the read time, the list stays at the bottom.
        val item = mvm.messages.firstOrNull { it.message.created.toEpochMillis() > readTime }
        return item?.let { ChatScrollableMode.FocusMessage(it.message.itemId, false) } ?: ChatScrollableMode.ScrollToBottom
    }
}
