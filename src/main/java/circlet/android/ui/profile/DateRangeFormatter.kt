/*
 * Formats dates as English day-month or day-month-year text by joining three single-field patterns
 * with spaces.
 */
package circlet.android.ui.profile

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateRangeFormatter {
    private val dayFormat = SimpleDateFormat("dd", Locale.ENGLISH)
    private val monthFormat = SimpleDateFormat("MMM", Locale.ENGLISH)
    private val yearFormat = SimpleDateFormat("yyyy", Locale.ENGLISH)

    /**
     * The day is zero-padded to two digits and the month is a short English name, as in "05 Mar";
     * the default time zone applies.
     */
    fun formatDayMonth(date: Date): String =
        dayFormat.format(date) + " " + monthFormat.format(date)

    fun formatFull(date: Date): String =
        dayFormat.format(date) + " " + monthFormat.format(date) + " " + yearFormat.format(date)
}
