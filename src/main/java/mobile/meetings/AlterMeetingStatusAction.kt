/*
 * Suspend action run in a CoroutineScope that holds a calendar event view model, a target
 * participation status and a recurring-event modification choice.
 */
package mobile.meetings

import circlet.calendar.RecurringEventModification
import circlet.common.meetings.EventParticipationStatus
import kotlinx.coroutines.CoroutineScope

private class AlterMeetingStatusAction(
    private val vm: BaseCalendarEventVM,
    private val status: EventParticipationStatus,
    private val modification: RecurringEventModification
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
