/*
 * Returns false for every input; neither argument affects the result.
 */
package circlet.meetings.vm

import circlet.common.calendar.CalendarDailyEventsVm
import libraries.coroutines.extra.Lifetimed

internal fun Lifetimed.updatesTrigger(vm: CalendarDailyEventsVm?, value: Boolean): Boolean {
    return false
}
