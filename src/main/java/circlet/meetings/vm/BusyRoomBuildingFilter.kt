/*
 * Reports whether a segment's data holds at least one FullyBookedBuilding entry. Entries of any
 * other type are ignored, and empty data gives false.
 */
package circlet.meetings.vm

import circlet.meetings.BuildingSuggestionEntry
import circlet.meetings.DataSegment

internal class BusyRoomBuildingFilter: Function1<DataSegment<*>, Boolean> {
    override fun invoke(segment: DataSegment<*>): Boolean {
        return segment.data
            .filterIsInstance<BuildingSuggestionEntry.FullyBookedBuilding>()
            .any()
    }
}
