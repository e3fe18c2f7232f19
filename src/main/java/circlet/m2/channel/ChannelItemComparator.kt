/*
 * Orders channel items: non-pending before pending, then items that are not self-identified before
 * those that are, then non-failed before failed, and finally by time.
 */
package circlet.m2.channel

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.isSelfIdentified

import java.util.Comparator

fun itemComparator(failed: Set<String>): Comparator<ChannelItemRecord> = Comparator<ChannelItemRecord> { a, b ->
    val aId = a.isSelfIdentified()
    val bId = b.isSelfIdentified()
    val idState = aId.compareTo(bId)
    val stateComposition = (a.pending ?: false).compareTo(b.pending ?: false)
    val threadComposition = (aId && a.temporaryId in failed).compareTo(bId && b.temporaryId in failed)
    // Earlier keys win outright; time only breaks ties once all three flags match.
    when {
        stateComposition != 0 -> stateComposition
        idState != 0 -> idState
        threadComposition != 0 -> threadComposition
        else -> a.time.compareTo(b.time)
    }
}
