/*
 * Fetches calendar events between the view model's since and till dates, then reads each returned
 * event through its ref property with the tracked read.
 */
package circlet.meetings.vm

import circlet.blogs.api.CalendarEvent
import circlet.client.api.impl.createCalendarEvents
import circlet.platform.client.KCircletClient
import circlet.platform.client.refProperty
import runtime.reactive.XTrackableLifetimed

internal suspend fun XTrackableLifetimed.thirdPartyEventsRaw(vm: ProfileCalendarVM, client: KCircletClient): List<CalendarEvent> {
    val (since, till) = read(vm.sinceTill)
    return client.apiService.createCalendarEvents().get(since, till).map { read(it.refProperty()) }.toList()
}
