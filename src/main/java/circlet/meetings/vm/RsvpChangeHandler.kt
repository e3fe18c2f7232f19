/*
 * Holds an optional preview model and a record id; invoking it throws NullPointerException for any
 * status and modification.
 */
package circlet.meetings.vm

import circlet.calendar.RecurringEventModification
import circlet.common.meetings.EventParticipationStatus

class RsvpChangeHandler(
    private val model: MeetingRecordPreviewModel?,
    private val recordId: String
) {

    suspend operator fun invoke(
        status: EventParticipationStatus,
        modification: RecurringEventModification
    ) {
        throw NullPointerException()
    }
}
