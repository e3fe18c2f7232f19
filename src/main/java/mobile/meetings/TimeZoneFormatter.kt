/*
 * Formats the current time zone from currentTimeZone() for an event's date-time as a display name
 * plus the GMT offset in force at that instant. A null time or a missing dateTime gives an empty
 * string.
 */
package mobile.meetings

import circlet.common.TimeZone
import circlet.platform.api.currentTimeZone
import kotlinx.datetime.UtcOffset
import kotlinx.datetime.toJavaInstant
import kotlinx.datetime.toJavaZoneId
import libraries.coroutines.extra.Lifetimed
import kotlin.math.abs

private class TimeZoneFormatter : Function2<Lifetimed, CalendarEventTime?, String> {
    override fun invoke(lifetime: Lifetimed, time: CalendarEventTime?) : String {
        if (time == null) {
            return ""
        }
        val dateTime = time.dateTime ?: return ""
        val zone = currentTimeZone()
        val name = zone.id.replace('_', ' ')
        // E.g. "America/Argentina/Buenos_Aires" becomes ["Buenos Aires", "Argentina", "America"]:
        // the first part is the second constructor argument, the rest, without "Etc", joined with
        // ", " the third; a single-part id gives "".
        val nameParts = name.split('/').reversed()
        val displayTimeZone = TimeZone(
            zone.id,
            nameParts.first(),
            nameParts.drop(1).ifEmpty { null }?.filterNot { it == "Etc" }?.joinToString() ?: "",
            zone
        )
        val timeZoneObjectInstant = dateTime.toInstant()
        val timeZoneKotlinX = kotlinx.datetime.TimeZone.of(zone.id)
        val offsetMillis = timeZoneKotlinX.toJavaZoneId().rules.getOffset(timeZoneObjectInstant.toJavaInstant())
        val offsetMinutes = UtcOffset(offsetMillis).totalSeconds / 60
        // E.g. -330 minutes gives hours -5 and minutes 30, so " GMT-5:30"; +60 gives " GMT+1";
        // zero adds nothing.
        val gmt = if (offsetMinutes != 0) {
            val hours = offsetMinutes / 60
            val minutes = abs(offsetMinutes % 60)
            val prefix = if (hours > 0) "+" else "-"
            val h  = "$prefix${abs(hours)}"
            " GMT" + if (minutes != 0) "$h:$minutes" else h
        } else {
            ""
        }

        return "${displayTimeZone.display}$gmt"
    }
}
