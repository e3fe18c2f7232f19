package circlet.m2.channel

import circlet.client.api.MessagesRangePosition
import circlet.client.api.chat.ChatContactRecord
import circlet.common.m2.subListAroundIndex
import circlet.m2.M2MessagesVm
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toDate
import circlet.platform.api.startOfDay
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toKotlinXDateTime
import libraries.klogging.KLoggers

private val log = KLoggers.logger("app-state/m2/channel/FirstOnDate")

/**
 * Opens a channel at the first message created on or after the given date.
 */
class FirstOnDate(val date: KotlinXDate) : M2MessageListInitializer {
    override suspend fun createMessageList(
        channelId: String,
        provider: M2MessageListProvider,
        count: Int,
        container: ChatMessagesContainer
    ): M2MessageList? {
        val historyRange = provider.loadRange(channelId, MessagesRangePosition.FirstOnDate(date), count) ?: return null
        val messages = historyRange.messages.toModels(container)
        // Compares whole dates rather than timestamps, so any message from that day qualifies;
        // index is -1 when none does.
        val index = messages.indexOfFirst { it.created.toEpochMillis().toKotlinXDateTime().toDate() >= date }
        val anchorId = if (index >= 0) {
            messages[index].itemId
        } else null

        // hasPrev is true when the anchor sits in the first half; for count 50, index 20 gives
        // true, index 30 gives false.
        return M2MessageList(
            messages,
            hasPrev = index <= (count / 2),
            ready = true,
            hmId = anchorId,
            serverReady = true,
            model = historyRange.firstAfterLimitMessage?.resolveModel(container),
            firstTime = messages.firstOrNull()?.created,
            lastTime = messages.lastOrNull()?.created
        )
    }

    override suspend fun createPersistentList(
        count: Int,
        record: ChatContactRecord,
        persistence: M2MessageListWithPersistence
    ): M2MessageList? {
        val historyPersistence = persistence.persistence
        return if (historyPersistence == null) {
            // Without history persistence, only the messages already held in memory are searched.
            val allMessages = M2MessageList(persistence.messages.values).values
            val anchorIndex = allMessages.indexOfFirst { it.created.toEpochMillis().toKotlinXDateTime().toDate() >= date }
            val messages = if (anchorIndex >= 0) {
                allMessages.subListAroundIndex(anchorIndex, count)
            } else emptyList()
            // messages is a sublist, so anchorIndex from the full list is used as an index into
            // the full list.
            val anchorId = if (anchorIndex >= 0) allMessages[anchorIndex].itemId else null

            M2MessageList(
                messages,
                ready = true,
                hmId = anchorId
            )
        } else {
            val messagesAfter = historyPersistence.loadMessages(startOfDay(date).toEpochMillis(), count)
            if (messagesAfter == null) {
                if (log.isWarnEnabled) {
                    log.warn("First message after $date is not available locally")
                }
                M2MessageList.empty
            } else {
                // The loaded window may begin before the date, so the anchor is looked up again by
                // date.
                val anchor = messagesAfter.messages.firstOrNull { it.created.toEpochMillis().toKotlinXDateTime().toDate() >= date }
                M2MessageList(
                    messagesAfter.messages,
                    hasNext = messagesAfter.hasPrev ?: true,
                    ready = true,
                    hmId = anchor?.itemId,
                    model = messagesAfter.firstAfterLimitMessage
                )
            }
        }
    }

    override fun chooseScrollMode(mvm: M2MessagesVm): ChatScrollableMode? {
        val item = mvm.messages.firstOrNull { it.message.created.toEpochMillis().toKotlinXDateTime().toDate() >= date }
        return item?.let { ChatScrollableMode.FocusMessage(it.message.itemId, false) }
    }
}
