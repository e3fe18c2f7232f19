/*
 * Declares a mapper from a since/till window, a list of working-hours entries, a calendar view
 * setting and the profile's time zone to the calendar event intervals that mark non-working hours.
 */
package circlet.meetings.vm

import circlet.client.api.calendar.events.CalendarEventInterval
import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDate
import circlet.platform.api.settings.CalendarViewSetting
import libraries.coroutines.extra.Lifetimed

class NonWorkingHoursMapper : (
        Lifetimed,
        Pair<KotlinXDate, KotlinXDate>,
        List<*>,
        CalendarViewSetting,
        ATimeZone
) -> List<CalendarEventInterval> {

    override fun invoke(
            lt: Lifetimed,
            sinceTill: Pair<KotlinXDate, KotlinXDate>,
            workingHours: List<*>,
            view: CalendarViewSetting,
            profileTimezone: ATimeZone
    ): List<CalendarEventInterval> {

        // Only the window bounds are unpacked here; the other inputs are taken as they are.
        val (since, till) = sinceTill

        throw NullPointerException()
    }

}
