/*
 * Builds a channel's first list from its newest messages, either from the server or from the local
 * store. Both paths mark the list as having nothing newer. chooseScrollMode always keeps the view
 * at the bottom. FirstUnreadAnchor and the readonly list view model reuse it as their fallback and
 * reload path.
 */
package circlet.m2.channel

import circlet.client.api.LoadDirection
import circlet.client.api.chat.ChatContactRecord
import circlet.m2.M2MessagesVm

/**
 * Opens a channel at its newest messages: there is nothing newer, and older messages exist when a
 * full page came.
 */
object LatestMessagesProvider : M2MessageListInitializer {
    override suspend fun createMessageList(
        channelId: String,
        provider: M2MessageListProvider,
        count: Int,
        container: ChatMessagesContainer
    ): M2MessageList? {
        // A null anchor with direction Prev asks for the last count messages of the channel.
        val range = provider.loadHistory(channelId, null, count, LoadDirection.Prev) ?: return null
        val messages = range.messages.toModels(container)
        return M2MessageList(
            messages,
            hasNext = false,
            hasPrev = messages.size >= count,
            ready = true,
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
        val withFilter = persistence.persistence
        if (withFilter == null) {
            // Without a store, the held items are wrapped in a list, and its last count values are
            // kept.
            val messages = M2MessageList(persistence.messages.values).values.takeLast(count)
            return M2MessageList(messages, hasNext = false, ready = true)
        }
        // A null answer from the store passes up as null, so the caller keeps the list it had.
        val response = withFilter.persistence.loadPrev(null, count, withFilter.filter) ?: return null
        return M2MessageList(
            response.messages,
            hasNext = false,
            hasPrev = response.hasPrev ?: true,
            ready = true,
            model = response.firstAfterLimitMessage
        )
    }

    override fun chooseScrollMode(mvm: M2MessagesVm): ChatScrollableMode = ChatScrollableMode.ScrollToBottom
}
