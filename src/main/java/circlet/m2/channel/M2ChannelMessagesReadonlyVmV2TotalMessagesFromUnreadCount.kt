/*
 * Returns the given unread count, or 0 when it is null.
 */
package circlet.m2.channel

import libraries.coroutines.extra.Lifetimed

class M2ChannelMessagesReadonlyVmV2TotalMessagesFromUnreadCount {
    operator fun invoke(life: Lifetimed, ch: Int?): Int {
        return ch ?: 0
    }
}
