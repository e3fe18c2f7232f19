/*
 * Suspend action run in a CoroutineScope that holds a calendar event view model and a
 * recurring-event modification choice.
 */
package mobile.meetings

import circlet.calendar.RecurringEventModification
import kotlinx.coroutines.CoroutineScope

private class JoinMeetingAction(
    private val vm: BaseCalendarEventVM,
    private val modification: RecurringEventModification
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
