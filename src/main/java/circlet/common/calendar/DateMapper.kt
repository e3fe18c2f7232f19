/*
 * Shifts today's date by a signed number of days, so an offset of -2 gives the date two days
 * before today.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDate
import circlet.platform.api.plusDays
import libraries.coroutines.extra.Lifetimed

private class DateMapper {
    operator fun invoke(lt: Lifetimed, todayDate: KotlinXDate, offset: Int) = todayDate.plusDays(offset)
}
