/*
 * Wraps the daily events view model in a callable that takes one date and is typed to return
 * Nothing.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDate

private class CalendarDateFunction(private val vm: CalendarDailyEventsVm) {
    operator fun invoke(it: KotlinXDate): Nothing = TODO()
}
