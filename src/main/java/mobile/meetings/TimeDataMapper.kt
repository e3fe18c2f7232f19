package mobile.meetings

import circlet.common.calendar.CalendarEventSpec
import circlet.platform.api.KotlinXDate

/**
 * Packs the event spec, parent spec and target date into a CalendarEventTime. It never returns
 * null, even if every part is null.
 */
private class TimeDataMapper : ((Triple<CalendarEventSpec?, CalendarEventSpec?, KotlinXDate?>) -> CalendarEventTime?) {
    override fun invoke(p1: Triple<CalendarEventSpec?, CalendarEventSpec?, KotlinXDate?>): CalendarEventTime? {
        return CalendarEventTime(
            p1.first,
            p1.second,
            p1.third,
        )
    }
}
