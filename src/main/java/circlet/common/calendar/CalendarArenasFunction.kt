/*
 * Walks a list of name and optional ARecord pairs in order, handling each pair on behalf of the
 * daily events view model.
 */
package circlet.common.calendar

import circlet.platform.api.ARecord

private class CalendarArenasFunction(private val vm: CalendarDailyEventsVm) {
    operator fun invoke(arenas: List<Pair<String, ARecord?>>) {
        for (pair in arenas) {
            TODO()
        }
    }
}
