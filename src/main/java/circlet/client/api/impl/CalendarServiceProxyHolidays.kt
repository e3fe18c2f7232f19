package circlet.client.api.impl

import circlet.client.api.HolidaysEvent

/**
 * Sends every filter as null, so the result is unfiltered by dates, team, location, role or
 * workingDays.
 */
suspend fun CalendarServiceProxy.holidays(): Array<HolidaysEvent> {
    return platformCalls.call(HolidaysResult(this, null, null, null, null, null, null)) as Array<HolidaysEvent>
}
