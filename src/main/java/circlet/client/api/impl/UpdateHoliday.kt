/*
 * Packs the holiday fields into an UpdateHolidayRequest and runs its invoke inside the proxy's
 * decorator. Null fields other than id are left out of the request body.
 */
package circlet.client.api.impl

import circlet.client.api.PublicHoliday
import circlet.platform.api.KotlinXDate

/**
 * Performs actual call to the service.
 */
@Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
suspend fun PublicHolidaysProxy.updateHoliday(
    id: String?,
    calendar: String?,
    name: String?,
    date: KotlinXDate?,
    workingDay: Boolean?,
    halfDay: Boolean?
): PublicHoliday {
    val request = UpdateHolidayRequest(this, id, calendar, name, date, workingDay, halfDay)
    return decorator.decorate(request::invoke)
}
