/*
 * Gives the channel record's totalMessages, or 0 when no value is present.
 */
package circlet.m2.channel

import circlet.client.api.M2ChannelRecord
import libraries.coroutines.extra.Lifetimed

class M2ChannelMessagesReadonlyVmV2TotalMessagesFromChannel {
    operator fun invoke(life: Lifetimed, chRecord: M2ChannelRecord?): Int {
        return chRecord?.totalMessages ?: 0
    }
}
