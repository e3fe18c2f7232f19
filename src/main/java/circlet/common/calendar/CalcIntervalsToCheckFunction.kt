/*
 * Turns a list of points into the interval from the first point up to just before the second.
 */
package circlet.common.calendar

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.plusUnits
import java.time.temporal.ChronoUnit

class CalcIntervalsToCheckFunction : (List<KotlinXDateTime>) -> TimeInterval  {

    override operator fun invoke(points: List<KotlinXDateTime>): TimeInterval {
        // For points [10:00, 11:00] this gives 10:00 to 10:59:59.999. A single point gives a null
        // end. An empty list throws from first().
        return TimeInterval(points.first(), points.getOrNull(1)?.plusUnits(ChronoUnit.MILLIS, -1))
    }
}
