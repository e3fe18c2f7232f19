/*
 * Maps a list of meetings to calendar events through a single lambda. It builds one
 * CalendarEventObject per meeting, then hands the whole list, with the since/till window and the
 * view setting, to collectIntervals.
 */
package circlet.meetings.vm

import circlet.client.api.CalendarEventObject
import circlet.client.api.CalendarEventType
import circlet.client.api.calendar.events.collectIntervals
import circlet.client.api.toCalendarIdentifier
import circlet.meetings.DTO_Meeting
import circlet.platform.api.KotlinXDate
import circlet.platform.api.settings.CalendarViewSetting
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetimed

/**
 * The window arrives as one pair and is destructured into since and till for the final
 * collectIntervals call.
 */
private val locationEventsMapper = { it: Lifetimed,
                                     (since, till): Pair<KotlinXDate, KotlinXDate>,
                                     resources: List<DTO_Meeting>,
                                     view: CalendarViewSetting ->
    resources.map {
        // For meetingId "m1", the event id is "meeting-m1" and the title is "m1". The meeting is
        // the event's only record and supplies its occurrence rule. The calendar identifier is
        // resolved only when the meeting has a calendar reference and is null otherwise.
        CalendarEventObject(
                id = "meeting-${it.meetingId}",
                type = CalendarEventType.meeting,
                rules = it.occurrenceRule,
                records = listOf(it),
                title = it.meetingId,
                calendarIdentifier = it.calendar?.let { cRef -> cRef.resolveOrThrow().toCalendarIdentifier() })
    }.collectIntervals(since, till, view)
}
