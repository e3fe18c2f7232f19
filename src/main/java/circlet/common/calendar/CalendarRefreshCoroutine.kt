/*
 * Calls restore on the daily events view model and then refreshes its event list, waiting for each
 * step in turn.
 */
package circlet.common.calendar

import kotlinx.coroutines.CoroutineScope

private class CalendarRefreshCoroutine(private val vm: CalendarDailyEventsVm) {
    suspend fun run(scope: CoroutineScope) {
        vm.restore()
        vm.doRefreshEventList()
    }
}
