/*
 * Whatever view model is passed, including null, the result is the same immutable(null) value with
 * no dependency on it.
 */
package circlet.meetings.vm

import circlet.common.calendar.CalendarDailyEventsVm
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.immutable

private object `ProfileCalendarVMCurrentUserEventOccurrences1`: (Lifetimed, CalendarDailyEventsVm?) -> Any? {
    override fun invoke(lifetimed: Lifetimed, vm: CalendarDailyEventsVm?): Any? =
        immutable(null)
}
