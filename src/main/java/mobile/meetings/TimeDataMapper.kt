package mobile.meetings

import circlet.common.calendar.CalendarEventSpec
import circlet.platform.api.KotlinXDate

/**
 * Packs the event spec, parent spec and target date into a CalendarEventTime. It returns null
 * while the event spec or the target date is missing; a missing parent spec is passed on as null.
 */
private class TimeDataMapper : ((Triple<CalendarEventSpec?, CalendarEventSpec?, KotlinXDate?>) -> CalendarEventTime?) {
    override fun invoke(timeData: Triple<CalendarEventSpec?, CalendarEventSpec?, KotlinXDate?>): CalendarEventTime? {
        return CalendarEventTime(
            timeData.first ?: return null,
            timeData.second,
            timeData.third ?: return null,
        )
    }
}
