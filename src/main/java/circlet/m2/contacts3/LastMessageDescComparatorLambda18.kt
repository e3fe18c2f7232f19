/*
 * Compares chat contacts so the most recent last message comes first and contacts with no message
 * time end up last.
 */
package circlet.m2.contacts3

import circlet.client.api.chat.ChatContactRecord

class LastMessageDescComparatorLambda18<T> : Comparator<ChatContactRecord> {
    override fun compare(o1: ChatContactRecord, o2: ChatContactRecord): Int = compareValues(o2.lastMessage?.time, o1.lastMessage?.time)
}
