/*
 * Tests whether every entry in a segment's data list is a vacant room suggestion.
 */
package circlet.meetings.vm

import circlet.meetings.BuildingSuggestionEntry
import circlet.meetings.DataSegment

internal class MeetingVMVacantSuggestedSegmentsAllVacant: (DataSegment<*>) -> Boolean {
    override fun invoke(dataSegment: DataSegment<*>): Boolean {
        // The data must be a List or the cast throws. An empty list yields true, and an entry of
        // an unlisted type yields false.
        return (dataSegment.data as List<*>).all {
            when (it) {
                is BuildingSuggestionEntry.VacantRoomSuggestion -> true
                is BuildingSuggestionEntry.FullyBookedBuilding -> throw NullPointerException()
                else -> false
            }
        }
    }
}
