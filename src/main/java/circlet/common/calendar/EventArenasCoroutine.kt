/*
 * Pairs each arena type name with a value and returns one pair per name, in the order the set
 * iterates.
 */
package circlet.common.calendar

import libraries.coroutines.extra.Lifetimed

private class EventArenasCoroutine(private val vm: CalendarDailyEventsVm) {
    suspend fun run(lt: Lifetimed, eventArenaTypeNames: Set<String>): List<Pair<String, Any?>> =
            eventArenaTypeNames.map { it to TODO() }
}
