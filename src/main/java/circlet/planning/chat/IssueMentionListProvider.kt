/*
 * Serves the issue channel's mention messages: it pages and counts them through the issue API's
 * system-message queries and keeps only IssueMentionedDetails items.
 */
package circlet.planning.chat

import circlet.client.api.ChatHistoryRange
import circlet.client.api.LoadDirection
import circlet.client.api.MessagesRangePosition
import circlet.client.api.TotalUnread
import circlet.m2.channel.ChannelItemModel
import circlet.m2.channel.ChatMessagesContainer
import circlet.planning.IssueMentionedDetails
import circlet.planning.api.impl.toIssues
import circlet.platform.api.KDateTime
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.toEpochMillis
import circlet.platform.api.toKotlinXDateTime
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime

/**
 * The issue channel's mentions (the system messages that tell where the issue was mentioned),
 * paged and counted by the server's issue system message queries.
 */
class IssueMentionListProvider(
    client: KCircletClient,
    channelId: String,
    lifetime: Lifetime,
    messagesContainer: ChatMessagesContainer
) : BaseFilteredIssueMessagesListProvider(client, channelId, lifetime, messagesContainer) {

    override val displayName: String = "IssueMentions"

    override suspend fun loadUnreadMessagesCount(channelId: String, time: KotlinXDateTime?): TotalUnread? =
        client.apiService.toIssues().getUnreadIssuesStatus(channelId, time, true)

    /**
     * Asks for the unread status with no read time and returns totalMessages from that answer. It
     * is null when the answer itself is null.
     */
    override suspend fun loadMessagesCount(): Int? = loadUnreadMessagesCount(channelId, null)?.totalMessages

    override suspend fun loadRange(
        channelId: String,
        position: MessagesRangePosition,
        count: Int
    ): ChatHistoryRange? = client.apiService.toIssues().getIssueSystemMessagesRange(channelId, position, count, true)

    /**
     * A KDateTime is converted to KotlinXDateTime through epoch milliseconds. A null time stays
     * null.
     */
    override suspend fun loadHistory(
        channelId: String,
        time: KDateTime?,
        count: Int,
        direction: LoadDirection
    ): ChatHistoryRange = client.apiService.toIssues().loadIssueSystemMessages(channelId, time?.toEpochMillis()?.toKotlinXDateTime(), count, direction, true)

    /**
     * A null model, or any other kind of details, is not relevant.
     */
    override fun isRelevant(model: ChannelItemModel?): Boolean = model?.details is IssueMentionedDetails
}
