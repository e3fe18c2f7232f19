/*
 * Builds the range from pages.first days before today to pages.second days after it, so with pages
 * (3, 5) and day D the range runs from D-3 to D+5.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDate
import circlet.platform.api.plusDays
import libraries.coroutines.extra.Lifetimed

private class DateRangeMapper {
    operator fun invoke(lt: Lifetimed, todayDate: KotlinXDate, pages: Pair<Int, Int>) =
            todayDate.plusDays(-pages.first) to todayDate.plusDays(pages.second)
}
