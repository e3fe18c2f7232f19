/*
 * Loads chat history pages, first from a local message persistence and otherwise from the
 * provider's remote calls. Both load and loadRange apply the same acceptance rule: local results
 * are used only when they hold at least half the requested limit. Accepted local results are
 * converted to arena references, which take their hasPrev flag from the persistence and leave
 * hasNext null. The persistence exists only when the provider can load more and an arena manager
 * was given, so in any other case every call goes to the provider.
 */
package circlet.m2.channel

import circlet.client.api.ChatHistoryRange
import circlet.client.api.LoadDirection
import circlet.client.api.MessagesRangePosition
import circlet.platform.api.KDateTime
import circlet.platform.api.toEpochMillis
import circlet.platform.api.startOfDay
import circlet.platform.api.toKDateTime
import circlet.platform.api.toMillis
import runtime.reactive.ObservableMap

class M2MessageListWithPersistence(arenaManager: ChatMessagePersistence?, private val provider: M2MessageListProvider, val messages: ObservableMap<String, ChannelItemModel>) {

    /**
     * A null flag means the flag was not determined for that load, for example the direction that
     * was not requested.
     */
    class ChatHistoryRangeWrapper(val range: ChatHistoryRange, val hasPrevious: Boolean?, val hasNext: Boolean?)

    val persistence: ChatMessagePersistenceWithFilter? = if (provider.canLoadMore() && arenaManager != null) {
        /**
         * The filter checks whether a message's itemId is already a key in the observable messages
         * map.
         */
        ChatMessagePersistenceWithFilter(arenaManager) { message -> messages.containsKey(message.itemId) }
    } else null

    suspend fun load(
        hmId: String,
        position: KDateTime?,
        limit: Int,
        direction: LoadDirection
    ): ChatHistoryRangeWrapper {

        persistence?.let { persistence ->
            val key = position?.let { ChatMessageSortingKey(it.toEpochMillis(), "", false) }
            val persistenceResponse = when (direction) {
                LoadDirection.Prev -> persistence.persistence.loadPrev(key, limit, persistence.filter)
                LoadDirection.Next -> persistence.persistence.loadNext(key, limit, persistence.filter)
            }
            // Local messages are used only when they cover at least half of the requested page
            if (persistenceResponse != null && persistenceResponse.messages.size >= limit / 2) {
                // References are built with the workspace client's arena manager, because the
                // constructor's arena manager is not kept as a field.
                val arenaManager = persistence.persistence.workspace.client.arenaManager
                return ChatHistoryRangeWrapper(
                    ChatHistoryRange(
                        persistenceResponse.firstAfterLimitMessage?.let { it.toArenaRef(arenaManager) },
                        persistenceResponse.messages.map { it.toArenaRef(arenaManager) }
                    ),
                    persistenceResponse.hasPrev,
                    null
                )
            }
        }
        val response = provider.loadHistory(hmId, position, limit, direction)
        // A full page suggests more history may exist: with limit 50, 50 returned messages give
        // true and 49 give false.
        val hasPrevious = if (direction == LoadDirection.Prev) response.messages.size >= limit else null
        val hasNext = if (direction == LoadDirection.Next) response.messages.size >= limit else null
        return ChatHistoryRangeWrapper(response, hasPrevious, hasNext)
    }

    suspend fun loadRange(
        hmId: String,
        position: MessagesRangePosition,
        limit: Int,
        container: ChatMessagesContainer
    ): ChatHistoryRangeWrapper? {

        persistence?.let { persistence ->
            val persistenceResponse: ChatMessagePersistenceResponse? =
                when (position) {
                    is MessagesRangePosition.MessageLink -> {
                        // A linked message can be loaded locally only if it is already in the
                        // container; otherwise this load goes to the provider.
                        val message = container.items[position.id]
                        if (message != null) {
                            persistence.persistence.loadRange(
                                message.toSortingKey(), limit, persistence.filter
                            )
                        } else null
                    }
                    is MessagesRangePosition.FirstOnDate -> persistence.loadMessages(
                        startOfDay(position.date).toEpochMillis(),
                        limit
                    )
                    is MessagesRangePosition.FirstUnread -> {
                        // Only a subscription flag of true allows a local lookup by read time;
                        // false or null falls through to the provider.
                        if (position.subscribed == true) {
                            persistence.loadMessages(
                                position.readTime,
                                limit
                            )
                        } else null
                    }
                }

            if (persistenceResponse != null && persistenceResponse.messages.size >= limit / 2) {
                val arenaManager = persistence.persistence.workspace.client.arenaManager
                return ChatHistoryRangeWrapper(
                    ChatHistoryRange(
                        persistenceResponse.firstAfterLimitMessage?.let { it.toArenaRef(arenaManager) },
                        persistenceResponse.messages.map { it.toArenaRef(arenaManager) }
                    ),
                    persistenceResponse.hasPrev,
                    null
                )
            }
        }
        // A null range from the provider is returned as null, and a remote range carries no flags.
        val response = provider.loadRange(hmId, position, limit) ?: return null
        return ChatHistoryRangeWrapper(response, null, null)
    }

}
