/*
 * Maps meeting records into calendar intervals inside a date range, using the current calendar
 * view setting.
 */
package circlet.meetings.vm

import circlet.client.api.CalendarEventObject
import circlet.client.api.CalendarEventType
import circlet.client.api.MeetingRecord
import circlet.client.api.calendar.events.CalendarEventInterval
import circlet.client.api.calendar.events.collectIntervals
import circlet.platform.api.KotlinXDate
import circlet.platform.api.settings.CalendarViewSetting
import libraries.coroutines.extra.Lifetimed

object BlogIntervalMapper {
    operator fun invoke(
        lifetimed: Lifetimed,
        sinceTill: Pair<KotlinXDate, KotlinXDate>,
        blogEvents: List<MeetingRecord>,
        view: CalendarViewSetting,
    ): List<CalendarEventInterval> {
        val (since, till) = sinceTill
        // Each meeting becomes a BlogEvent-typed event object, keyed by the meeting id and
        // carrying the record itself.
        val events = blogEvents.map {
            CalendarEventObject(it.id, CalendarEventType.BlogEvent, it.toCalendarEventSpec(), listOf(it))
        }
        // collectIntervals receives the range bounds and the view and produces the final interval
        // list.
        return events.collectIntervals(since, till, view)
    }
}
