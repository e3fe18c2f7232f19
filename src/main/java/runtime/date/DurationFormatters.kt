/*
 * Splits a millisecond duration into hours, minutes, seconds and leftover millis, then joins the
 * nonzero larger units with colons. DurationParameters does the split, and the private overload
 * builds the text from its fields.
 */
package runtime.date

import java.util.ArrayList

object DurationFormatters {

    fun formatDuration(millis: Long): String {
        val parameters = DurationParameters(millis)

        return formatDuration(parameters.hours, parameters.minutes, parameters.seconds, parameters.millis)
    }

    private fun formatDuration(hours: Long, minutes: Long, seconds: Long, millis: Long): String {
        val parts = ArrayList<String>()

        if (hours > 0) {
            parts.add("${hours}h")
        }

        if (minutes > 0) {
            parts.add("${minutes}m")
        }

        if (seconds > 0) {
            parts.add("${seconds}s")
        }

        // Zero units are skipped, so 3_725_000 gives "1h:2m:5s" and 3_600_500 gives "1h"; leftover
        // millis appear only when no larger unit is nonzero.
        val result = parts.joinToString(":")

        // Below one second only the millis are shown: 0 gives "0ms" and 500 gives "500ms".
        if(result.isEmpty()) {
            return "${millis}ms"
        }

        return result
    }

    private data class DurationParameters(
        val hours: Long,
        val minutes: Long,
        val seconds: Long,
        val millis: Long
    ) {
        companion object {
            operator fun invoke(duration: Long): DurationParameters {
                var millis = duration

                // Each step divides by the unit and keeps the remainder for the next, and hours
                // are not wrapped at 24.
                val hours = millis / 3_600_000
                millis %= 3_600_000

                val minutes = millis / 60_000
                millis %= 60_000

                val seconds = millis / 1_000
                millis %= 1_000

                return DurationParameters(hours, minutes, seconds, millis)
            }
        }
    }
}
