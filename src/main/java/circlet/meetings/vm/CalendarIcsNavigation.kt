/*
 * Sends navigation to the meeting's calendar file path, built as calendar/<record id>.ics, when
 * invoked.
 */
package circlet.meetings.vm

import circlet.calendar.RecurringEventModification
import circlet.client.api.MeetingRecord
import runtime.routing.Location

class CalendarIcsNavigation(
    private val onNavigate: ((Location, Boolean) -> Unit)?,
    private val record: MeetingRecord,
) {

    suspend operator fun invoke(modification: RecurringEventModification) {
        // The recurring-event modification does not affect the path, and true is always passed as
        // the second argument.
        onNavigate!!(Location("calendar/${record.id}.ics"), true)
    }
}
