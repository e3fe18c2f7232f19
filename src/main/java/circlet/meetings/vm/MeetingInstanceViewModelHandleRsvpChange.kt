/*
 * Returns a suspend callback that updates the meeting's participation status, or null when the
 * RSVP change is not offered.
 */
package circlet.meetings.vm

import circlet.calendar.RecurringEventModification
import circlet.common.meetings.EventParticipationStatus
import circlet.meetings.DTO_Meeting
import circlet.platform.api.KotlinXDate
import circlet.platform.api.today

fun MeetingInstanceViewModel.handleRsvpChange(
    rsvpOrRemove: Boolean?,
    increment: Boolean,
    targetDate: KotlinXDate,
    meeting: DTO_Meeting
): (suspend (EventParticipationStatus, RecurringEventModification) -> Unit)? {
    // Every condition must hold: rsvpOrRemove is null or true, increment is set, the date is today
    // or later, the meeting is not of external origin, and reminders are not explicitly off.
    if (rsvpOrRemove != false && increment && targetDate >= today() && !meeting.isExternalOrigin && meeting.reminderEnabled != false) {
        return { newStatus, modification ->
            td.updateParticipationStatus(meeting, newStatus, modification)
        }
    }
    return null
}
