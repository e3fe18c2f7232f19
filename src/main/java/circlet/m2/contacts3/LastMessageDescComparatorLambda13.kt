/*
 * Descending last-message-time order for chat contacts: o1 newer than o2 gives a negative result;
 * null times go last.
 */
package circlet.m2.contacts3

import circlet.client.api.chat.ChatContactRecord

class LastMessageDescComparatorLambda13<T> : Comparator<ChatContactRecord> {
    override fun compare(o1: ChatContactRecord, o2: ChatContactRecord): Int = compareValues(o2.lastMessage?.time, o1.lastMessage?.time)
}
