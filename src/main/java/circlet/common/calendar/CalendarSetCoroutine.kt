/*
 * Refreshes the view model's event list on behalf of a set of optional keys.
 */
package circlet.common.calendar

import kotlinx.coroutines.CoroutineScope

private class CalendarSetCoroutine(private val set: Set<String?>, private val vm: CalendarDailyEventsVm) {
    suspend fun run(scope: CoroutineScope) {
        when {
            // A null key anywhere in the set causes exactly one refresh, whatever else the set
            // holds.
            null in set -> vm.doRefreshEventList()
            else -> for (key in set) {
                vm.doRefreshEventList()
            }
        }
    }
}
