/*
 * Reads totalMessages from a channel record and gives zero when the record is null; the Lifetimed
 * argument is not used.
 */
package circlet.m2.channel

import circlet.client.api.M2ChannelRecord

import libraries.coroutines.extra.Lifetimed

private object TotalMessagesFromRecord : (Lifetimed, M2ChannelRecord?) -> Int {
    override fun invoke(lifetimed: Lifetimed, record: M2ChannelRecord?): Int = record?.totalMessages ?: 0
}
