/*
 * Suspend action holding a calendar event view model and a recurring-event modification.
 */
package mobile.meetings

import circlet.calendar.RecurringEventModification
import kotlinx.coroutines.CoroutineScope

private class LeaveMeetingAction(
    private val vm: BaseCalendarEventVM,
    private val scope: RecurringEventModification
) : suspend (CoroutineScope) -> Unit {
    /**
     * Inside invoke the name scope means the CoroutineScope parameter, shadowing the field.
     */
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
