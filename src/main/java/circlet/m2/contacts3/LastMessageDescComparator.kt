/*
 * Sorts chat contacts newest last message first, with contacts lacking a last message time placed
 * last.
 */
package circlet.m2.contacts3

import circlet.client.api.chat.ChatContactRecord

class LastMessageDescComparator<T> : Comparator<ChatContactRecord> {
    /**
     * Swapping o1 and o2 reverses the order; compareValues ranks null below any time, so a
     * null-time contact lands after timed ones.
     */
    override fun compare(o1: ChatContactRecord, o2: ChatContactRecord): Int = compareValues(o2.lastMessage?.time, o1.lastMessage?.time)
}
