/*
 * Derives a reactive event id from the occurrence rule id, falling back to the meeting id.
 */
package circlet.meetings.vm

import runtime.reactive.Property

val MeetingInstanceViewModel.globalEventId: Property<String> get() = lifetime.map(meeting) { m ->
    return@map if (m.occurrenceRuleId != null)
        "meeting-${m.occurrenceRuleId}"
    else
        "meeting-${m.meetingId}"
}
