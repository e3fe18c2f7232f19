package mobile.meetings

import circlet.common.calendar.CalendarEventSpec
import circlet.platform.api.KotlinXDate

/**
 * Packs the event spec, parent spec and target date into a CalendarEventTime. It returns null
 * while the event spec or the target date is missing; a missing parent spec is passed on as null.
 */
private class TimeDataMapper : ((Triple<CalendarEventSpec?, CalendarEventSpec?, KotlinXDate?>) -> CalendarEventTime?) {
    override fun invoke(p1: Triple<CalendarEventSpec?, CalendarEventSpec?, KotlinXDate?>): CalendarEventTime? {
        return CalendarEventTime(
            p1.first ?: return null,
            p1.second,
            p1.third ?: return null,
        )
    }
}
