/*
 * Gives every record the GOING participation status and returns one status per record, in the same
 * order.
 */
package circlet.common.calendar

import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.ARecord

private class GoingStatusMapper {
    suspend fun map(records: List<ARecord>): List<EventParticipationStatus> {
        return records.map { EventParticipationStatus.GOING }
    }
}
