/*
 * Formats a duration as its total whole hours plus the leftover minutes, ignoring the
 * days-per-week and hours-per-day settings.
 */
package circlet.planning

import kotlin.time.Duration
import kotlin.time.DurationUnit

internal object HoursFormat : (Duration, Int, Int) -> String {
    override fun invoke(duration: Duration, daysPerWeek: Int, hoursPerDay: Int): String {
        val wholeHours = duration.toLong(DurationUnit.HOURS)
        // For example, 25h 5m gives "25h 05m".
        return "${wholeHours}h ${duration.formatMinutes()}"
    }
}
