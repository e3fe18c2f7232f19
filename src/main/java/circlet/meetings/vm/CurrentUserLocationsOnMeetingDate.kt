/*
 * Gets the authorized member's locations for a date, or an empty list when no member is set.
 */
package circlet.meetings.vm

import circlet.platform.api.KotlinXDate

suspend operator fun CurrentUserLocationsOnMeetingDate.invoke( date : KotlinXDate) : List<CalendarEventLocation> =
    authorizedMember?.let { viewModel.calendarViewModel.getLocations(date, it).first } ?: emptyList()
