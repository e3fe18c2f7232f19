/*
 * Picks out the events that clash with a time period. Warning segments are used when there are
 * any; otherwise the full list of conflicting events is used.
 */
package circlet.meetings.vm

import circlet.meetings.ConflictingEvent
import circlet.meetings.DTO_Meeting
import circlet.meetings.DataSegment
import circlet.meetings.EventParticipationConflicts
import circlet.meetings.Segment
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetimed

suspend fun Lifetimed.currentEventConflicts(
    timePeriod: Pair<Int, Int>,
    conflicts: EventParticipationConflicts
): List<ConflictingEvent> {
    // The first value of the pair becomes the segment's start and the second its end.
    val segment = Segment(timePeriod.first, timePeriod.second)
    // Warning segments take precedence; all conflicting events are used only when there are none
    val allConflicts = conflicts.warningSegments.takeIf { it.isNotEmpty() } ?: conflicts.conflictingEvents

    // A conflict is kept only if its segment overlaps the period (overlaps is called with false)
    // and its event, resolved with resolveOrThrow, is either not a DTO_Meeting or has a non-null
    // meetingId. Only the data of the kept conflicts is returned.
    return allConflicts.filter { c ->
        c.segment.overlaps(segment, false)
                     && c.data.event.resolveOrThrow().let { it !is DTO_Meeting || it.meetingId != null }
    }.map { it.data }
}
