/*
 * Pairs participation statuses with their records and keys each status by the id and type name of
 * its record.
 */
package circlet.common.calendar

import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.ARecord

private class DoRefreshEventListMapper(private val vm: CalendarDailyEventsVm, private val results: List<ARecord>) {
    suspend fun run(): Map<IdAndArena, EventParticipationStatus> {
        val statuses: List<EventParticipationStatus> = TODO()
        // zip stops at the shorter of the two lists, and a later record with the same id and type
        // name replaces the earlier entry in the map.
        return statuses.zip(results).associate { (status, event) -> IdAndArena(event.id, event.typeName) to status }
    }
}
