/*
 * The input form of CalendarEvent, with the same fields except rooms, which are given as plain
 * strings.
 */
package circlet.blogs.api

import circlet.platform.api.ATimeZone
import circlet.platform.api.KDateTime

data class CalendarEventIn(
        val calendarEvent: Boolean?,
        val starts: KDateTime?,
        val ends: KDateTime?,
        val timezone: ATimeZone?,
        val rooms: List<String>?,
        val allDay: Boolean?
)
