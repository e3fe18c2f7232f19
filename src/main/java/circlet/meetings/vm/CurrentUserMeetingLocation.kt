/*
 * Resolves the current user's meeting location by checking each ref in order and returning the
 * first match, or null when no ref yields one.
 */
package circlet.meetings.vm

import circlet.meetings.DTO_Meeting
import circlet.platform.api.Ref

suspend operator fun CurrentUserMeetingLocation.invoke(meeting : DTO_Meeting, refs : List<Ref<Any>> ) : CalendarEventLocationAt? {
    for (ref in refs) {
        val workEvent = viewModel.calendarViewModel.workEvents(meeting.organizer, ref).first()
        // For each ref, a work event of the organizer wins; the ref's delivery is only consulted
        // when no work event exists.
        if (workEvent != null) return workEvent.asCalendarEventLocationAt()
        else {
            val delivery = viewModel.calendarViewModel.delivery(ref).getValue()
            if (delivery != null) return delivery.asCalendarEventLocationAt()
        }
    }
    return null
}
