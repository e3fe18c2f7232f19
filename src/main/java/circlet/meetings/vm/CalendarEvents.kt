/*
 * Suspend extension on LocationCalendarVM that reads a since/till date window from a tracker, then
 * reaches the client's calendar-events API.
 */
package circlet.meetings.vm

import circlet.client.api.impl.createCalendarEvents
import circlet.platform.api.KotlinXDate
import circlet.platform.client.KCircletClient
import runtime.reactive.XTrackable

private suspend fun LocationCalendarVM.calendarEvents(xi: XTrackable, client: KCircletClient) {
    // The tracker value is read with a null key and cast to a Pair. A value that is not a Pair
    // fails here with ClassCastException.
    val (since, till) = xi.read(null) as Pair<KotlinXDate, KotlinXDate>
    client.apiService.createCalendarEvents()
    throw NullPointerException()
}
