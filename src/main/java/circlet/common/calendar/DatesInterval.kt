/*
 * Pair of dates rendered as both dates in day-month-year format, joined by " - ".
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDate
import circlet.platform.api.formatDate
import runtime.date.DateFormat

data class DatesInterval (val start: KotlinXDate, val end: KotlinXDate) {

    override fun toString(): String {
        return start.formatDate(DateFormat.DAY_MONTH_AND_YEAR) + " - " + end.formatDate(
            DateFormat.DAY_MONTH_AND_YEAR
        )
    }
}
