/*
 * Reads the daily events view models from the profile calendar view model and hands them back as
 * an array, with an empty array when the read gives null.
 */
package circlet.meetings.vm

import circlet.common.calendar.CalendarDailyEventsVm
import runtime.reactive.XTrackableLifetimed

private class `ProfileCalendarVMEvents1`(private val vm: ProfileCalendarVM) : (XTrackableLifetimed) -> Array<CalendarDailyEventsVm?> {
    override fun invoke(it: XTrackableLifetimed): Array<CalendarDailyEventsVm?> {
        val list1 = it.read(vm.dailyEventsVms) as List<CalendarDailyEventsVm>?
        var events: Array<CalendarDailyEventsVm?>? = null

        if (list1 != null) {
            // The element type is widened to nullable to match the declared return type.
            events = list1.toTypedArray<CalendarDailyEventsVm?>()
        }

        return events ?: arrayOf()
    }
}
