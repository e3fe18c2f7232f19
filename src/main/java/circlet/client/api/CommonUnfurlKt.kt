package circlet.client.api

import circlet.platform.api.formatDateTime
import circlet.platform.api.toDateTime
import runtime.date.DateFormat
import runtime.date.DateTimeMode
import runtime.date.formatDateOnly
import runtime.date.formatRelativeTime

/**
 * The when is exhaustive, so adding a new format value will not compile until it gets a branch
 * here.
 */
fun formatUnfurlDate(format: UnfurlDateTimeFormat, date: Long): String = when (format) {
    UnfurlDateTimeFormat.Relative -> formatRelativeTime(date, mode = DateTimeMode.DEFAULT)
    UnfurlDateTimeFormat.ISO8601 -> formatDateOnly(date, null)
    UnfurlDateTimeFormat.DateTime -> DateFormat.DATE_TIME_NON_BREAKING.formatter.print(date)
    UnfurlDateTimeFormat.DateOnly -> formatDateTime(date.toDateTime(), DateFormat.HOURS_AND_MINUTES)
}
