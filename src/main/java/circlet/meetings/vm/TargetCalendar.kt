/*
 * Says whose calendar is targeted: the current user's personal calendar, or one given by its
 * CalendarInfo.
 */
package circlet.meetings.vm

import circlet.client.api.CalendarInfo
import circlet.client.api.personalCalendarInfo

sealed class TargetCalendar {
    object CurrentUser : TargetCalendar() {
        val info: CalendarInfo = personalCalendarInfo
    }

    data class CustomUserCalendar(val info: CalendarInfo) : TargetCalendar()
}
