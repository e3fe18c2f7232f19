/*
 * Provides participation status properties for a meeting's external participants, delegating to
 * the calendar view model with this object's lifetime.
 */
package circlet.meetings.vm

import circlet.common.meetings.EventParticipationStatus
import circlet.meetings.DTO_Meeting
import runtime.reactive.property.LifetimedProperty

suspend operator fun ExternalUserParticipationStatus.invoke(meeting : DTO_Meeting) : Map<String, LifetimedProperty<EventParticipationStatus?>> {
    // Skips the view model call entirely when the meeting has no external participants.
    if (meeting.externalParticipants.isEmpty()) {
        return emptyMap()
    } else {
        return viewModel.calendarViewModel.externalUserMeetingStatus(lifetime, meeting, ::MutableLifetimedProperty)
    }
}
