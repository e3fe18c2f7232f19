/*
 * Turns epoch millis and Joda or kotlinx dates into display strings, choosing a DateFormat
 * formatter by comparing the value with a reference "now". formatDateTime holds the main decision
 * table, and formatRelativeTime and its Long extension feed it the current clock. formatDateOnly,
 * formatLocalDate and formatJodaDate share one rule: leave the year out when it matches now's
 * year. Millis are read through Joda in the default time zone, so day and year comparisons follow
 * that zone.
 */
package runtime.date

import java.util.Locale

import kotlinx.datetime.toJavaLocalDate

import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.Duration
import org.joda.time.format.DateTimeFormatter

import runtime.stringUtils.Symbols

private val locale: Locale = Locale.ENGLISH

fun formatDateOnly(millis: Long, now: Long? = null): String {
    // A null now means the current clock, while passing a value keeps the year choice repeatable.
    val currentDate = now?.let { DateTime(it) } ?: DateTime()
    val date = DateTime(millis)

    return formatJodaDate(date.toLocalDate(), currentDate.toLocalDate())
}

/**
 * This is the same rule as formatJodaDate with the test inverted: for example, 2023-05-01 against
 * a now of 2024-01-01 keeps the year.
 */
fun formatLocalDate(date: kotlinx.datetime.LocalDate, now: kotlinx.datetime.LocalDate): String = if (date.year != now.year) {
    date.toJavaLocalDate().format(DateFormat.DATE_NON_BREAKING.javaFormatter)
} else {
    date.toJavaLocalDate().format(DateFormat.NO_YEAR_DATE_NON_BREAKING.javaFormatter)
}

fun formatJodaDate(date: org.joda.time.LocalDate, now: org.joda.time.LocalDate): String = if (date.year == now.year) {
    DateFormat.NO_YEAR_DATE_NON_BREAKING.jodaTimeFormatter.print(date)
} else {
    DateFormat.DATE_NON_BREAKING.jodaTimeFormatter.print(date)
}

fun formatDateTime(time: DateTime, mode: DateTimeMode, now: DateTime): String {
    // The duration runs from time to now, so it is positive for past times; the future case below
    // returns before the duration is read.
    val duration = Duration(time, now)

    // For future dates use date format
    if (now.millis < DateTimeUtils.getInstantMillis(time)) {
        // A future time later today shows only hours and minutes in DEFAULT or COMPACT mode, and
        // any other future time gets the full date-time format.
        return if ((mode.isDefault || mode.isCompact) && time.toLocalDate() == now.toLocalDate()) {
            DateFormat.HOURS_AND_MINUTES.jodaTimeFormatter.print(time)
        } else {
            DateFormat.DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(time)
        }
    }

    // Branches are tried in order, so each DEFAULT case only sees times older than those above it;
    // for example, 45 minutes ago gives "45m" and "ago" joined by Symbols.Nbsp, and a DEFAULT time
    // from an earlier year falls through to the final else, as TEXT and FULL always do.
    return when {
        mode.isDefault && duration.standardMinutes < 1 -> "just now"
        mode.isDefault && duration.standardHours < 1 -> "${duration.standardMinutes}m${Symbols.Nbsp}ago"
        mode.isDefault && time.toLocalDate() == now.toLocalDate() -> DateFormat.HOURS_AND_MINUTES.jodaTimeFormatter.print(time)
        mode.isDefault && time.year == now.year -> DateFormat.NO_YEAR_DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(time)
        mode == DateTimeMode.ABSOLUTE && time.year == now.year -> DateFormat.NO_YEAR_ABSOLUTE_DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(time)
        mode == DateTimeMode.ABSOLUTE -> DateFormat.ABSOLUTE_DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(time)
        // COMPACT narrows by distance: same day, then same week of the week-based year, then same
        // year or under 120 days back, so a time 82 days earlier in the previous year still gets
        // MONTH_DAY; anything older shows only YEAR.
        mode.isCompact -> when {
            time.dayOfYear() == now.dayOfYear() && time.year() == now.year() -> DateFormat.HOURS_AND_MINUTES.jodaTimeFormatter.print(time)
            // The same week: its number and its week-based year.
            time.weekOfWeekyear() == now.weekOfWeekyear() && time.weekyear() == now.weekyear() -> DateFormat.WEEKDAY.jodaTimeFormatter.print(time)
            time.year() == now.year() || duration.standardDays < 120 -> DateFormat.MONTH_DAY.jodaTimeFormatter.print(time)
            else -> DateFormat.YEAR.jodaTimeFormatter.print(time)
        }
        mode == DateTimeMode.TABLE -> DateFormat.DASHED_DATE_TIME.jodaTimeFormatter.print(time)
        else -> DateFormat.DATE_TIME_NON_BREAKING.jodaTimeFormatter.print(time)
    }
}

/**
 * The clock is read at call time, so the same millis format differently as time passes.
 */
fun formatRelativeTime(
    millis: Long,
    mode: DateTimeMode = DateTimeMode.DEFAULT,
): String {
    val currentTime = DateTime()
    val time = DateTime(millis)

    return formatDateTime(time, mode, currentTime)
}

/** The extension form of [formatRelativeTime], as the review and unfurl screens call it on a time in milliseconds. */
@JvmName("formatRelativeTimeOf")
fun Long.formatRelativeTime(mode: DateTimeMode = DateTimeMode.DEFAULT): String = formatRelativeTime(this, mode)

/**
 * Only the time-of-day part in the default zone is printed; the date is dropped.
 */
fun formatTimeOfDay(millis: Long): String {
    val time = DateTime(millis)

    return DateFormat.HOURS_AND_MINUTES.jodaTimeFormatter.print(time.toLocalTime())
}

fun formatDateRange(fromMillis: Long, toMillis: Long): String {
    val now: org.joda.time.LocalDate = org.joda.time.LocalDate()
    val fromDate: org.joda.time.LocalDate = org.joda.time.LocalDate(fromMillis)
    val toDate: org.joda.time.LocalDate = org.joda.time.LocalDate(toMillis)
    // Whether the year is shown depends on fromDate's year against the current year; toDate's year
    // plays no part in this choice.
    val dateFormatter: DateTimeFormatter =
        if (now.year != fromDate.year) DateFormat.DATE_NON_BREAKING.jodaTimeFormatter else DateFormat.NO_YEAR_DATE_NON_BREAKING.jodaTimeFormatter
    // Ranges that cross a year print both ends with dateFormatter, joined by an en dash padded
    // with thin spaces.
    if (fromDate.year != toDate.year) {
        return dateFormatter.print(fromDate) + "\u2009–\u2009" + dateFormatter.print(toDate)
    }
    // Once past the year check, equal months mean the same month of the same year: a one-day range
    // prints a single date, otherwise fromDate printed with DAY is joined to the end by an
    // unpadded en dash.
    if (fromDate.monthOfYear() == toDate.monthOfYear()) {
        return if (fromDate.dayOfMonth == toDate.dayOfMonth) {
            dateFormatter.print(fromDate)
        } else DateFormat.DAY.jodaTimeFormatter.print(fromDate) + "–" + dateFormatter.print(toDate)
    }
    // For different months in one year, the start never carries a year and the end follows
    // dateFormatter.
    return DateFormat.NO_YEAR_DATE_NON_BREAKING.jodaTimeFormatter.print(fromDate) + "\u2009–\u2009" + dateFormatter.print(toDate)
}
