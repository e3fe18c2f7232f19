/*
 * Totals messageCount(meRef) across the channel records of every discussion in list, reading each
 * value through the trackable; a null list gives 0.
 */
package circlet.code.review.discussions

import circlet.client.api.M2ChannelRecord
import circlet.code.messageCount
import circlet.m2.channel.M2ChannelVm
import circlet.platform.client.property

import runtime.reactive.XTrackableLifetimed

object discussionLineMessageCounter {
    operator fun invoke(trackable: XTrackableLifetimed): Int {
        return trackable.read(list)?.mapNotNull { discussionVm ->

            (trackable.read(discussionVm.channel) as M2ChannelVm?)?.record?.let { item ->
                val candidate: M2ChannelRecord? = trackable.read(item)
                if (candidate != null) {
                    // The record is read again through its property(null), and a null result, like
                    // any earlier null in the chain, drops this discussion from the sum.
                    return@mapNotNull trackable.read(candidate.property(null)) as M2ChannelRecord?
                }
            }

            return@mapNotNull null
        }?.map { channelData ->
            channelData.messageCount(meRef)
        }?.sum()
        ?: 0
    }
}
