/*
 * Compares the view model's date range with the requested since–till range, but both branches
 * return null, so every call yields null.
 */
package circlet.meetings.vm

import circlet.common.calendar.CalendarDailyEventsVm
import circlet.platform.api.KotlinXDate
import libraries.coroutines.extra.Lifetimed

internal class ProfileCalendarVMCurrentUserVm1 : (Lifetimed, Pair<KotlinXDate, KotlinXDate>, Pair<KotlinXDate, KotlinXDate>) -> CalendarDailyEventsVm? {
    override fun invoke(
    l: Lifetimed,
    sinceTill: Pair<KotlinXDate, KotlinXDate>,
    vmRange: Pair<KotlinXDate, KotlinXDate>
    ): CalendarDailyEventsVm? {
        // The view model's range has to cover the requested one
        if (vmRange.first <= sinceTill.first && vmRange.second >= sinceTill.second) {
            // Taken when vmRange starts on or before since and ends on or after till, e.g. days 1
            // to 31 cover days 5 to 10.
            return null
        } else {
            // Taken when the requested range extends past either end of the view model's range.
            return null
        }
    }
}
