/*
 * Decides whether a meeting that is not all-day has further occurrences.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting

fun MeetingInstanceViewModel.hasFurtherOccurrences(
    meeting: DTO_Meeting,
    lastMeeting: DTO_Meeting?
): Boolean {
    if (meeting.allDay) {
        return false
    }
    val hasActiveCounters = meeting.occurrenceRule.hasActiveCounters
    // A rule id counts unless a last meeting exists whose rule reports inactive counters; a null
    // rule there does not block it.
    val followsRecurringSettings = meeting.occurrenceRuleId != null && !(lastMeeting != null && lastMeeting.occurrenceRule?.hasActiveCounters == false)
    return hasActiveCounters || followsRecurringSettings
}
