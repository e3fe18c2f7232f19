/*
 * Converts meetings into calendar event objects and expands them into event intervals between
 * since and till for the given calendar view. Each meeting becomes one meeting-type object
 * carrying its own occurrence rule, with the meeting as its single event object, and
 * collectIntervals does the expansion.
 */
package circlet.meetings.vm

import circlet.client.api.CalendarEventObject
import circlet.client.api.CalendarEventType
import circlet.client.api.calendar.events.CalendarEventInterval
import circlet.client.api.calendar.events.collectIntervals
import circlet.client.api.toCalendarIdentifier
import circlet.meetings.DTO_Meeting
import circlet.platform.api.KotlinXDate
import circlet.platform.api.settings.CalendarViewSetting
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetimed

internal object ProfileCalendarVMMeetingIntervals1 : (Lifetimed, Pair<KotlinXDate, KotlinXDate>, List<DTO_Meeting>, CalendarViewSetting) -> List<CalendarEventInterval> {
    override fun invoke(
        lifetimed: Lifetimed,
        sinceTill: Pair<KotlinXDate, KotlinXDate>,
        meetings: List<DTO_Meeting>,
        view: CalendarViewSetting
    ): List<CalendarEventInterval> {
        // The pair is ordered as since first, till second.
        val (since, till) = sinceTill
        // Object ids get a prefix, so meeting 42 becomes meeting-42; a meeting without a calendar
        // gets a null calendarId, otherwise its calendar reference goes through resolveOrThrow and
        // is converted to a calendar identifier.
        return collectIntervals(
            meetings.map { meeting ->
                CalendarEventObject(
                    id = "meeting-" + meeting.meetingId,
                    type = CalendarEventType.meeting,
                    occurrenceRule = meeting.occurrenceRule,
                    eventObjects = listOf(meeting),
                    internalEventId = meeting.meetingId,
                    calendarId = meeting.calendar?.let { it.resolveOrThrow() }?.let { calendar ->
                        calendar.toCalendarIdentifier()
                    }
                )
            },
            since,
            till,
            view
        )
    }

}
