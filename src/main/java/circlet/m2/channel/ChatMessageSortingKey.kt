/*
 * Sorting key for chat messages, whose order comes entirely from persistenceComparator.
 */
package circlet.m2.channel

data class ChatMessageSortingKey(
    val time: Long,
    val id: String,
    val pending: Boolean,
) : Comparable<ChatMessageSortingKey> {

    override fun compareTo(other: ChatMessageSortingKey): Int {
        return persistenceComparator.compare(this, other)
    }
}
