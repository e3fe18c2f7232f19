/*
 * Finds the earliest start hour among all working-hour intervals of the given days, falling back
 * to the default working hours' start.
 */
package circlet.meetings.vm

import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.defaultWorkingHours
import libraries.coroutines.extra.Lifetimed

private object ProfileCalendarVMFirstWorkingHour1 : (Lifetimed, List<TD_WorkingDays>) -> Int {
    override fun invoke(lifetimed: Lifetimed, workingDays: List<TD_WorkingDays>): Int {
        // Days without working hours are skipped; intervals starting at 9 and 8 give 8, and no
        // intervals give the default.
        return workingDays.mapNotNull { it.workingDaysSpec.workingHours }.flatten().minOfOrNull { it.interval.since.hours } ?: defaultWorkingHours.since.hours
    }
}
