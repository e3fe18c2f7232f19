/*
 * Expands event records into event instances, groups them by the date each one starts on, and
 * returns one entry for each day of the visible range. The range runs from pages.first days before
 * today to pages.second days after it, the same bounds that the date range mapper computes. Each
 * day's events are filtered and then sorted by start.
 */
package circlet.common.calendar

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.plusDays
import circlet.platform.api.toDate
import libraries.collections.multiMapOf
import libraries.coroutines.extra.Lifetimed

private class EventOccurrencesCoroutine(private val vm: CalendarDailyEventsVm) {
    suspend fun run(
            lt: Lifetimed,
            eventList: Map<String, List<ARecord>>,
            pages: Pair<Int, Int>,
            statuses: Map<*, *>,
            todayDate: KotlinXDate
    ): List<CalendarEventsByDay> {
        val from = plusDays(todayDate, -pages.first)
        val to = plusDays(todayDate, pages.second)
        // Records under every key are merged into one flat list, and the keys play no further
        // part.
        val records = eventList.values.flatten()
        val instances = records.map<ARecord, List<CalendarEventInstance>> { TODO() }.flatten()
        val eventsByDay = multiMapOf<KotlinXDate, CalendarEventInstance>()
        for (instance in instances) {
            val day = toDate(eventStart(instance))
            TODO()
        }
        // One CalendarEventsByDay is built for each date that datesBetween returns, in that order.
        return datesBetween(from, to).map { date ->
            val seen = HashSet<Any>()
            // Sorting after filtering orders each day's remaining events by their start time.
            val events = eventsByDay.get(date).filter { TODO() }.sortedBy { eventStart(it) }
            CalendarEventsByDay(date, events)
        }
    }
}
