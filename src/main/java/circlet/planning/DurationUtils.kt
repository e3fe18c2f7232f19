/*
 * Renders the minutes left after whole hours as two digits followed by "m".
 */
package circlet.planning

import kotlin.time.Duration
import kotlin.time.DurationUnit

fun Duration.formatMinutes(): String {
    // For 125 minutes, 125 % 60 = 5, which is padded to "05" and gives "05m".
    val minutes = ((toLong(DurationUnit.MINUTES) % 60).toString()).padStart(2, '0')
    return "${minutes}m"
}
