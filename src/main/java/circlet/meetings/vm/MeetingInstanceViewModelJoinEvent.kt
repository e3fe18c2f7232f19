/*
 * Builds a "Join meeting" dialog action only when joining is true, and otherwise returns null.
 */
package circlet.meetings.vm

import circlet.calendar.CalendarEventDialogAction
import circlet.calendar.RecurringEventModification
import circlet.common.calendar.CalendarEventSpec
import circlet.common.meetings.EventParticipationStatus
import circlet.meetings.DTO_Meeting
import circlet.platform.api.KotlinXDate

fun MeetingInstanceViewModel.joinEvent(
    meeting: DTO_Meeting,
    joining: Boolean,
    eventSpec: CalendarEventSpec,
    targetDate: KotlinXDate
): CalendarEventDialogAction? = if (joining) {
    // The action's id uses the meeting id, not the occurrence rule id that globalEventId prefers,
    // and its handler sets the status to Accepted for the chosen recurring modification.
    CalendarEventDialogAction(
        "Join meeting",
        eventSpec,
        targetDate,
        true,
        null,
        false,
        null,
        "meeting-${meeting.meetingId}"
    ) { modification: RecurringEventModification ->
        td.updateParticipationStatus(
            meeting,
            EventParticipationStatus.Accepted,
            modification
        )
    }
} else null
