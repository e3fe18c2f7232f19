/*
 * Joins all value lists of the map into one list in iteration order; a null map yields null and an
 * empty map an empty list.
 */
package circlet.meetings.vm

import circlet.common.calendar.CalendarEventInstance
import libraries.coroutines.extra.Lifetimed

private object ProfileCalendarVMCurrentUserEventsFromVm1 : (Lifetimed, Map<*, List<CalendarEventInstance>>?) -> List<CalendarEventInstance>? {
    override fun invoke(lifetimed: Lifetimed, vm: Map<*, List<CalendarEventInstance>>?): List<CalendarEventInstance>? {
        return vm?.values?.flatten()
    }
}
