/*
 * Loads count messages from persistence at a sorting key made from time, an empty id and pending
 * false, applying filter.
 */
package circlet.m2.channel

class ChatMessagePersistenceWithFilter(
    val persistence: ChatMessagePersistence,
    val filter: (ChannelItemModel) -> Boolean
) {

    suspend fun loadMessages(
        time: Long,
        count: Int
    ) = persistence.loadRange(ChatMessageSortingKey(time, "", false), count, filter)
}
