/*
 * Reports whether a chain continues: true once the next occurrence is enqueued, else the active
 * counters of a last meeting that is not all-day.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

fun MeetingInstanceViewModel.hasFurtherOccurrenceInChain(
    nextOccurrenceEnqueued: Boolean,
    lastMeeting: DTO_Meeting?
): Boolean {
    if (nextOccurrenceEnqueued) {
        return true
    }

    if (lastMeeting != null && !lastMeeting.allDay) {
        return lastMeeting.occurrenceRule.hasActiveCounters
    }

    return false
}
