/*
 * Formats a duration as weeks, days, hours and minutes, from the given days per week and hours per
 * day; neither may be zero.
 */
package circlet.planning

import kotlin.time.Duration
import kotlin.time.DurationUnit

internal object WeeksFormat : (Duration, Int, Int) -> String {
    override fun invoke(duration: Duration, daysPerWeek: Int, hoursPerDay: Int): String {
        val wholeHours = duration.toLong(DurationUnit.HOURS)
        val wholeDays = wholeHours / hoursPerDay
        // With 8 hours per day and 5 days per week, 50h 15m gives 6 whole days, so "1w 1d 2h 15m".
        return "${wholeDays / daysPerWeek}w ${wholeDays % daysPerWeek}d ${wholeHours % hoursPerDay}h ${duration.formatMinutes()}"
    }
}
