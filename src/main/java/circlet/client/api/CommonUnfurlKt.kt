/*
 * Formats an unfurl timestamp in the chosen mode: relative to now, full date and time, hours and
 * minutes, or date only; as a when expression it has to cover every enum value.
 */
package circlet.client.api

import runtime.date.DateFormat
import runtime.date.DateTimeMode
import runtime.date.formatDateOnly
import runtime.date.formatRelativeTime

fun UnfurlDateTimeFormat.formatUnfurlDate(date: Long): String = when (this) {
    UnfurlDateTimeFormat.RELATIVE_TO_NOW -> formatRelativeTime(date, mode = DateTimeMode.DEFAULT)
    UnfurlDateTimeFormat.FULL -> DateFormat.DATE_TIME_NON_BREAKING.formatter.print(date)
    UnfurlDateTimeFormat.TIME_ONLY -> DateFormat.HOURS_AND_MINUTES.formatter.print(date)
    UnfurlDateTimeFormat.DATE_ONLY -> formatDateOnly(date, null)
}
