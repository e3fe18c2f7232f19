/*
 * Wraps the daily events view model in a callable that takes a time zone and is typed to return
 * Nothing.
 */
package circlet.common.calendar

import circlet.platform.api.ATimeZone

private class CalendarTimeZoneFunction(private val vm: CalendarDailyEventsVm) {
    operator fun invoke(it: ATimeZone): Nothing = TODO()
}
