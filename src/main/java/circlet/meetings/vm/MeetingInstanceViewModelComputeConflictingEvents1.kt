/*
 * Extracts each conflict entry's data into a list of conflicting events, keeping order; no
 * conflicts give an empty list.
 */
package circlet.meetings.vm

import circlet.meetings.ConflictingEvent
import circlet.meetings.EventParticipationConflicts

internal class MeetingInstanceViewModelComputeConflictingEvents1(val model: MeetingInstanceViewModel) :
    suspend (EventParticipationConflicts) -> List<ConflictingEvent> {
    override suspend fun invoke(e: EventParticipationConflicts): List<ConflictingEvent> = e.conflictingEvents.map {
        it.data
    }
}
