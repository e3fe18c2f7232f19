/*
 * Runs HolidayRefsResult with all six filters null through decorator and casts the result to
 * Array<ProfileHolidays>.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileHolidays

suspend fun CalendarServiceProxy.holidayRefs(): Array<ProfileHolidays> {
    return decorator.decorate { HolidayRefsResult(this, null, null, null, null, null, null).invoke(null) } as Array<ProfileHolidays>
}
