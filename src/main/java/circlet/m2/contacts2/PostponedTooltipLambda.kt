/*
 * Builds tooltip text for messages postponed until a given time, from the absolute distance
 * between now and that time, so a moment already passed counts the same as one ahead. Under a
 * minute the text reads "less than 1m". A day or more shows the target's month and day. Anything
 * in between shows a compact duration in minutes, or in hours and minutes.
 */
package circlet.m2.contacts2

import circlet.platform.api.KotlinXDateTimeImpl
import circlet.platform.api.currentDateTime
import circlet.platform.api.epochMillis
import circlet.platform.api.formatDateTime
import runtime.date.DateFormat
import runtime.stringUtils.pluralize
import kotlin.math.abs

internal class PostponedTooltipLambda(private val postponedTill: KotlinXDateTimeImpl) : () -> String {
    override fun invoke(): String {
        val now = currentDateTime()
        // time left until the postponed messages are sent
        val millis = abs(now.epochMillis - postponedTill.epochMillis)
        // The thresholds are 60,000 ms (one minute) and 86,400,000 ms (one day). For example,
        // 90,000,000 ms away falls in the second branch and prints the date.
        return if (millis < 60000L) {
            "Will be sent in less than 1m"
        } else if (millis >= 86400000L) {
            "Will be sent on " + postponedTill.formatDateTime(DateFormat.MONTH_AND_DAY)
        } else {
            // Only spans from one minute up to under a day reach this point. Under an hour the
            // text shows whole minutes, truncated, so 150,000 ms prints "2m".
            val duration = if (millis < 60000L) {
                "< 1m"
            } else if (millis < 3600000L) {
                "${millis / 60 / 1000}m"
            } else if (millis < 86400000L) {
                // Whole hours come first, then the leftover minutes. So 5,400,000 ms gives 1 and
                // 30 and prints "1h 30m", while 7,200,000 ms prints "2h" because zero minutes are
                // dropped.
                val hours = millis / 60 / 60 / 1000
                val minutes = (millis - hours * 60 * 60 * 1000) / 60 / 1000
                buildString {
                    append(hours)
                    append("h")
                    if (minutes > 0L) {
                        append(" ")
                        append(minutes)
                        append("m")
                    }
                }
            } else {
                val days = millis / 24 / 60 / 60 / 1000
                val hours = (millis - 24 * days * 60 * 60 * 1000) / 60 / 60 / 1000
                buildString {
                    append(days)
                    append(" ")
                    append("day".pluralize(days.toDouble()))
                    if (hours > 0L) {
                        append(" ")
                        append(hours)
                        append("h")
                    }
                }
            }
            "Will be sent in $duration"
        }
    }
}
