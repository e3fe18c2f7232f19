/*
 * Callable bound to the daily events view model that takes a lifetime and a date and is typed to
 * return Nothing.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDate
import libraries.coroutines.extra.Lifetimed

private class CurrentDayTitleMapper(private val vm: CalendarDailyEventsVm) {
    operator fun invoke(lt: Lifetimed, it: KotlinXDate): Nothing = TODO()
}
