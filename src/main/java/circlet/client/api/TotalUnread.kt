/*
 * Pairs a count of unread messages with the total message count.
 */
package circlet.client.api

data class TotalUnread(
    val totalUnreadMessages: Int,
    val totalMessages: Int
)
