/*
 * Formats a date with the same DAY_MONTH_AND_YEAR format as the current day title, and the
 * lifetime is not read.
 */
package mobile.meetings

import circlet.platform.api.KotlinXDate
import circlet.platform.api.formatDate
import libraries.coroutines.extra.Lifetimed
import runtime.date.DateFormat

private class DateWithWeekdayMapper : (Lifetimed, KotlinXDate) -> String {
    override fun invoke(lifetimed: Lifetimed, date: KotlinXDate): String {
        return date.formatDate(DateFormat.DAY_MONTH_AND_YEAR)
    }
}
