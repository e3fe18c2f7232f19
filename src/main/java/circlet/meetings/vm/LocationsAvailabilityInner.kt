/*
 * Binds a view model, meeting and calendar spec so that a suspend call can take an enabled flag.
 */
package circlet.meetings.vm

import circlet.common.calendar.CalendarEventSpec
import circlet.meetings.DTO_Meeting

class LocationsAvailabilityInner(
    private val model: MeetingInstanceViewModel,
    private val meeting: DTO_Meeting,
    private val spec: CalendarEventSpec
) {
    suspend operator fun invoke(enabled: Boolean) {
        throw NullPointerException()
    }
}
