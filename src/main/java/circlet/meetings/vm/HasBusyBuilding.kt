/*
 * Checks whether any fully booked building that is not excluded has an availability segment
 * overlapping the given date interval.
 */
package circlet.meetings.vm

import circlet.meetings.BuildingSuggestionEntry
import circlet.meetings.DataSegment
import circlet.meetings.Segment
import libraries.coroutines.extra.Lifetimed

suspend fun Lifetimed.hasBusyBuilding(
    buildingsAvailability: Array<DataSegment<*>>,
    excludeBuildingIds: Set<String>,
    dateInterval: Pair<Int, Int>
): Boolean {
    val segment = Segment(dateInterval.first, dateInterval.second)
    // Example: with excludeBuildingIds {"b1"}, a segment whose only FullyBookedBuilding is b1 does
    // not count even if it overlaps. A second entry for b2 in an overlapping segment makes the
    // result true.
    return buildingsAvailability.any { s ->
        s.data.filterIsInstance<BuildingSuggestionEntry.FullyBookedBuilding>()
            .any { it.buildingWithKey.buildingId.id !in excludeBuildingIds } && s.segment.overlaps(segment, false)
    }
}
