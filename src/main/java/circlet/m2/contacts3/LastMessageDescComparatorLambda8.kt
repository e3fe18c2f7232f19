/*
 * Ranks chat contacts by last message time from newest to oldest, treating a missing time as
 * oldest.
 */
package circlet.m2.contacts3

import circlet.client.api.chat.ChatContactRecord

class LastMessageDescComparatorLambda8<T> : Comparator<ChatContactRecord> {
    override fun compare(o1: ChatContactRecord, o2: ChatContactRecord): Int = compareValues(o2.lastMessage?.time, o1.lastMessage?.time)
}
