/*
 * View model bound to a Lifetime, with suspending refresh and restore steps. Restore reads a saved
 * JSON array of strings and turns each string into an event key paired with that event's
 * participation status.
 */
package circlet.common.calendar

import circlet.common.meetings.EventParticipationStatus
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.toElements

class CalendarDailyEventsVm(override val lifetime: Lifetime) : Lifetimed {
    suspend fun doRefreshEventList(): Unit = TODO()

    suspend fun restore() {
        val saved: JsonElement? = TODO()
        if (saved != null) {
            // Each saved entry has the form "arena:::id:::status"
            val statuses = (saved as JsonArray).toElements().mapNotNull { element ->
                val parts = element.asValue().asText2().split(":::")
                // Entries that do not split into exactly three parts map to null and are dropped.
                // An id containing ":::" therefore loses its entry. An unknown status name makes
                // valueOf throw. Note that IdAndArena takes the id first and the arena second, the
                // reverse of the stored order.
                if (parts.size != 3) null
                else IdAndArena(parts[1], parts[0]) to EventParticipationStatus.valueOf(parts[2])
            }
            TODO()
        }
    }

    /**
     * Active page index together with the number of pages before and after it.
     */
    data class PagesModel(val activePage: Int,
                          val pagesInPast: Int,
                          val pagesInFuture: Int)
}
