/*
 * Formats a duration as whole days, leftover hours and minutes, using the given hours per working
 * day; hoursPerDay must not be zero.
 */
package circlet.planning

import kotlin.time.Duration
import kotlin.time.DurationUnit

internal object DaysFormat : (Duration, Int, Int) -> String {
    override fun invoke(duration: Duration, daysPerWeek: Int, hoursPerDay: Int): String {
        val wholeHours = duration.toLong(DurationUnit.HOURS)
        // With hoursPerDay 8, 10h 30m gives 10 / 8 = 1 day and 10 % 8 = 2 hours, so "1d 2h 30m".
        return "${wholeHours / hoursPerDay}d ${wholeHours % hoursPerDay}h ${duration.formatMinutes()}"
    }
}
