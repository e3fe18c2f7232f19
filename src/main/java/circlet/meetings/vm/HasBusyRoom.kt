/*
 * Checks whether any room outside the exclusion set is marked Occupied during the given date
 * interval.
 */
package circlet.meetings.vm

import circlet.meetings.DataSegment
import circlet.meetings.MeetingsLocationStatus
import circlet.meetings.Segment
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetimed

suspend fun Lifetimed.hasBusyRoom(
    roomSegments: Array<Pair<Ref<MeetingLocationEntity>, Array<DataSegment<*>>>>,
    excludeRooms: Set<String>,
    dateInterval: Pair<Int, Int>
): Boolean {
    val segment = Segment(dateInterval.first, dateInterval.second)
    // Example: with excludeRooms {"r1"}, Occupied segments for r1 are skipped. An Occupied segment
    // for r2 that overlaps the interval gives true. A non-overlapping segment, or one with a
    // non-Occupied status, gives false.
    return roomSegments.any { (roomId, segments) ->
        roomId.id !in excludeRooms && segments.any { s ->
            s.data is MeetingsLocationStatus.Occupied && s.segment.overlaps(segment, false)
        }
    }
}
