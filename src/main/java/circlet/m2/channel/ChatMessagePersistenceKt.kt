/*
 * Orders messages for persistence by time, then id, then pending, with false sorting before true.
 */
package circlet.m2.channel

internal val persistenceComparator = compareBy<ChatMessageSortingKey> { it.time }.thenBy { it.id }.thenBy { it.pending }

internal fun ChannelItemModel.toSortingKey(): ChatMessageSortingKey {
    val channelItemModel = this
    return ChatMessageSortingKey(channelItemModel.time, channelItemModel.id, channelItemModel.pending)
}
