/*
 * Orders chat contacts by last message time, descending; a null time counts as older than any
 * time.
 */
package circlet.m2.contacts3

import circlet.client.api.chat.ChatContactRecord

class LastMessageDescComparator2<T> : Comparator<ChatContactRecord> {
    override fun compare(o1: ChatContactRecord, o2: ChatContactRecord): Int = compareValues(o2.lastMessage?.time, o1.lastMessage?.time)
}
