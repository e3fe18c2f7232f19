/*
 * An immutable, fully nullable calendar description with start, end, time zone, all-day flag and
 * rooms. The rooms here are Ref<TD_Location>, unlike the strings in CalendarEventIn.
 */
package circlet.blogs.api

import circlet.client.api.TD_Location
import circlet.platform.api.ATimeZone
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref

data class CalendarEvent(
        val calendarEvent: Boolean?,
        val starts: KDateTime?,
        val ends: KDateTime?,
        val timezone: ATimeZone?,
        val rooms: List<Ref<TD_Location>>?,
        val allDay: Boolean?
)
