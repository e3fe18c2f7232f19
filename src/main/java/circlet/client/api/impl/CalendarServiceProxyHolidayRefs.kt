package circlet.client.api.impl

import circlet.client.api.ProfileHolidays

/**
 * Sends every filter as null, so the result is unfiltered by dates, team, location, role or
 * workingDays.
 */
suspend fun CalendarServiceProxy.holidayRefs(): Array<ProfileHolidays> {
    return platformCalls.call(HolidayRefsResult(this, null, null, null, null, null, null)) as Array<ProfileHolidays>
}
