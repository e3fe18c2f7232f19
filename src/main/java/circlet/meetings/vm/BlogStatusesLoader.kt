/*
 * Loads participation statuses for the current intervals, delegating the actual lookup to the
 * supplied function.
 */
package circlet.meetings.vm

import circlet.client.api.calendar.events.CalendarEventInterval
import circlet.common.meetings.EventParticipationStatus
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed

suspend fun ProfileCalendarVM.loadBlogStatuses(
    trackable: XTrackableLifetimed,
    blogIntervals: Property<List<CalendarEventInterval>>,
    loadStatuses: suspend (List<CalendarEventInterval>) -> Map<String, EventParticipationStatus>
) = run {
    // Reading the intervals through the trackable ties the loaded statuses to changes in that
    // property.
    val intervals = trackable.read(blogIntervals)
    loadStatuses(intervals)
}
