/*
 * Opens a channel's message list centred on one message id, and always scrolls to focus that
 * message. createMessageList asks the provider for a range around a link to the message.
 * createPersistentList works from locally stored messages instead. With no filter it slices a
 * viewport-sized window around the message. With a filter it asks the filtered persistence for a
 * range keyed on the message's sorting key. The reverse flag, when known, decides whether older
 * messages are reported as available.
 */
package circlet.m2.channel

import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import circlet.common.m2.subListAroundIndex
import circlet.m2.M2MessagesVm
import libraries.klogging.KLoggers

private val logger = KLoggers.logger {}

class MessageLinkAnchor(val messageId: String, val reverse: Boolean?) : M2MessageListInitializer {

    override fun chooseScrollMode(mvm: M2MessagesVm): ChatScrollableMode = ChatScrollableMode.FocusMessage(messageId, false)

    override suspend fun createMessageList(
        channelId: String,
        provider: M2MessageListProvider,
        viewportCount: Int,
        messagesContainer: ChatMessagesContainer
    ): M2MessageList? {
        val messageLink = MessagesRangePosition.MessageLink(messageId)
        val range = provider.loadRange(channelId, messageLink, viewportCount) ?: return null

        val messages = range.messages.toModels(messagesContainer)
        val focusIndex = messages.indexOfFirst { it.itemId == messageId }

        // hasPrev is true when reverse is null or false, and false only when reverse is true.
        val hasPrev = reverse == null || !reverse
        // True when the focused message lies in the first half of the slice. For example, with
        // viewportCount 40, index 20 gives true and 21 gives false. A missing message gives index
        // -1, which also yields true.
        val hasNext = focusIndex <= viewportCount / 2

        val firstAfterLimit = range.firstAfterLimitMessage?.resolveModel(messagesContainer)
        val oldestPersisted = messages.firstOrNull()?.created
        val latestPersisted = messages.lastOrNull()?.created

        return M2MessageList(messages, hasNext, hasPrev, true, messageId, true, firstAfterLimit, latestPersisted, oldestPersisted)
    }

    override suspend fun createPersistentList(
        viewportCount: Int,
        contact: ChatContactRecord,
        persistence: M2MessageListWithPersistence
    ): M2MessageList {
        val withFilter = persistence.persistence
        val local = persistence.messages
        if (withFilter == null) {
            val messages = M2MessageList(local.values).values
            val focusIndex = messages.indexOfFirst { it.itemId == messageId }
            // If the message is not stored locally, the list comes back empty and hasNext is
            // always false on this path.
            val resultMessages =
                if (focusIndex >= 0) messages.subListAroundIndex(focusIndex, viewportCount)
                else emptyList()

            val hasPrev = reverse == null || !reverse

            return M2MessageList(resultMessages, false, hasPrev, true, messageId, false)
        }

        // If the message is not in local storage, anchor is null, no range load is attempted, and
        // the empty list below is returned.
        val anchor = local[messageId]?.toSortingKey()
        val response = anchor?.let { withFilter.persistence.loadRange(it, viewportCount, withFilter.filter) }
        if (response == null) {
            // Don't load message range where intended message isn't present
            if (logger.isDebugEnabled) {
                logger.debug("Message range containing message (id=$messageId) is not available locally")
            }
            return M2MessageList.empty
        }

        // A non-null response must carry messages; otherwise require throws
        // IllegalArgumentException.
        require(response.messages.isNotEmpty())

        val messages = response.messages

        // The response's own hasPrev takes priority. If it is null, the value falls back to the
        // negated reverse flag, or to true when reverse is unknown.
        val hasPrev = response.hasPrev ?: (reverse?.let { !it } ?: true)
        return M2MessageList(messages, false, hasPrev, true, messageId, true, response.firstAfterLimitMessage)
    }
}
