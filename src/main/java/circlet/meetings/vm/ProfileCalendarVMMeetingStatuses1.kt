/*
 * Builds a map from interval event id to the current user's participation status for the meeting
 * intervals held by the view model.
 */
package circlet.meetings.vm

import circlet.client.api.calendar.events.CalendarEventInterval
import circlet.common.calendar.CalendarEventsByDay
import circlet.common.meetings.EventParticipationStatus
import circlet.meetings.DTO_Meeting
import runtime.reactive.XTrackableLifetimed

internal suspend fun XTrackableLifetimed.`ProfileCalendarVMMeetingStatuses1`(vm: ProfileCalendarVM,fetch: suspend List<CalendarEventInterval>.() -> Map<String, EventParticipationStatus>): Any? {
// Take the meeting statuses from the loaded events when there are any, else fetch them for the intervals.
    val meetingEventRecords = read(vm.meetingIntervals)
    read(vm.events)?.let { es: List<CalendarEventsByDay> ->
        val myInvitesRecordIds = meetingEventRecords.mapNotNull { interval ->
            val recordId = interval.eventObjects.firstOrNull()?.id
            val intervalId = interval.eventId
            // Intervals with no first event object are dropped; the rest are grouped so one record
            // id maps to all its interval ids, e.g. record r1 with three occurrences gives r1 to
            // [i1, i2, i3].
            if (recordId != null) recordId to intervalId else null
        }.groupBy({ it.first }, { it.second })
        // Only events whose object is a meeting are considered.
        val events = es.flatMap { it.events }.filter { it.eventObject is DTO_Meeting }
        val knownEventStatuses: List<Pair<String, EventParticipationStatus>> = events.mapNotNull { event ->
            val meeting = event.eventObject as DTO_Meeting
            // The status comes from the invite whose invitee is the current user; with no such
            // invite, or no intervals for the record, the meeting adds nothing.
            val status = meeting.invites
                .find { invite -> invite.inviteeId == vm.client.currentUserId }
                ?.status
            val matchingIntervalIds = myInvitesRecordIds[meeting.recordId]
            if (status != null && matchingIntervalIds != null) {
                // Every interval of the record gets the same status, e.g. r1 accepted makes i1, i2
                // and i3 accepted.
                matchingIntervalIds.map {
                    it to status
                }
            } else {
                null
            }
        }.flatten()
        // If an interval id appears more than once, toMap keeps the last status.
        return knownEventStatuses.toMap()
    }
    return fetch(meetingEventRecords)
}
