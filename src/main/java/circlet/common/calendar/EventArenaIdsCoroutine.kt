/*
 * Gathers the events of all the given days into one list and derives an optional arena id for each
 * event, giving a set of ids.
 */
package circlet.common.calendar

import libraries.coroutines.extra.Lifetimed

private class EventArenaIdsCoroutine(private val vm: CalendarDailyEventsVm) {
    suspend fun run(lt: Lifetimed, days: List<CalendarEventsByDay>): Set<String?> {
        val events = days.flatMapTo(ArrayList()) { it.events }
        val arenaIds = events.map<CalendarEventInstance, String?> { TODO() }
        return TODO()
    }
}
