/*
 * Lists an issue channel's text messages by sending every load, range and unread-count call to the
 * issues API. Each call passes includeInitial, so the issue's creation record is part of the
 * server results. Locally, isRelevant applies shouldDisplay with the same flag, so the server's
 * results and the client-side filter agree on which items count.
 */
package circlet.planning.chat

import circlet.client.api.ChatHistoryRange
import circlet.client.api.LoadDirection
import circlet.client.api.MessagesRangePosition
import circlet.client.api.TotalUnread
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.ChatMessagesContainer
import circlet.planning.api.impl.toIssues
import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toKotlinXDateTime
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime

class IssueTextMessageListProvider(
    client: KCircletClient,
    channelId: String,
    lifetime: Lifetime,
    messagesContainer: ChatMessagesContainer
) : BaseFilteredIssueMessagesListProvider(client, channelId, lifetime, messagesContainer) {
    /**
     * Fixed to true and passed to every server call and to shouldDisplay; changing it in one place
     * only would make counts and the shown items disagree.
     */
    private val includeInitial = true

    override val displayName: String = "IssueTextMessages(includeInitial=true)"

    override suspend fun loadUnreadMessagesCount(channelId: String, time: KotlinXDateTime?): TotalUnread? =
        client.apiService.toIssues().getUnreadIssueCounts(channelId, time, includeInitial)

    override suspend fun loadRange(
        channelId: String,
        position: MessagesRangePosition,
        count: Int
    ): ChatHistoryRange? = client.apiService.toIssues().getIssueMessagesRange(channelId, position, count, includeInitial)

    /**
     * The time goes through epoch millis to a KotlinX date time; a null time stays null all the
     * way to the API call.
     */
    override suspend fun loadHistory(
        channelId: String,
        time: KDateTime?,
        count: Int,
        direction: LoadDirection
    ): ChatHistoryRange = client.apiService.toIssues().loadIssueMessages(channelId, time?.toEpochMillis()?.toKotlinXDateTime(), count, direction, includeInitial)

    /**
     * The number of the issue's text messages: the total of the server's unread count taken from
     * the start; it may be null.
     */
    override suspend fun loadMessagesCount(): Int? {
        return loadUnreadMessagesCount(channelId, null)?.totalMessages
    }

    override fun isRelevant(model: ChannelItemModel?): Boolean {
        // Null models are never relevant.
        if (model == null) return false
        return shouldDisplay(model, includeInitial)
    }
}
