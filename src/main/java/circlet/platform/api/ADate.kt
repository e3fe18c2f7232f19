/*
 * Date and time helpers over KotlinXDate and KotlinXDateTime. They format date ranges, snap dates
 * to month, week and day bounds, and compare calendar days. They also convert a date-time between
 * time zones: convertTime resolves the source zone, and offsetMinutes builds on it.
 */
package circlet.platform.api

import java.time.temporal.ChronoUnit
import kotlin.math.absoluteValue
import kotlinx.datetime.IllegalTimeZoneException
import kotlinx.datetime.TimeZone
import libraries.klogging.KLoggers
import runtime.date.DateFormat

val UTC: ATimeZone = ATimeZone("UTC")

/**
 * Unknown zone ids never reach the caller as an exception; they are logged at info level and
 * replaced by the system default zone.
 */
fun ATimeZone.toKotlinTimeZone(): TimeZone =
    try { TimeZone.of(id) } catch (e: IllegalTimeZoneException) {
        KLoggers.logger(ATimeZone::class).info("", e)
        TimeZone.currentSystemDefault()
    }

fun formatDateRange(from: KotlinXDate, to: KotlinXDate): String = buildString {
    if (from == to) {
        append(from.formatDate(DateFormat.DAY_MONTH_AND_YEAR))
    }
    else {
        // For 3 and 5 of one month, the result is "3", then the end date in DAY_MONTH_AND_YEAR;
        // across months of one year, the start drops its year; across years, both are full.
        val (partOne, partTwo) = when {
            (from.year == to.year && from.month == to.month) -> {
                val dayOfMonth = from.dayOfMonth
                val partTwo = to.formatDate(DateFormat.DAY_MONTH_AND_YEAR)
                dayOfMonth.toString() to partTwo
            }
            (from.year == to.year) -> {
                val partOne =  from.formatDate(DateFormat.MONTH_AND_DAY)
                val partTwo = to.formatDate(DateFormat.DAY_MONTH_AND_YEAR)
                partOne to partTwo
            }
            else -> {
                val partOne = from.formatDate(DateFormat.DAY_MONTH_AND_YEAR)
                val partTwo = to.formatDate(DateFormat.DAY_MONTH_AND_YEAR)
                partOne to partTwo
            }
        }

        append(partOne)
        // A thin space on each side of an en dash.
        append("\u2009–\u2009")
        append(partTwo)
    }
}

fun KotlinXDate.endOfMonth(): KotlinXDate {
    // For day 10 of a 31-day month this adds 21 days, reaching day 31.
    val daysToEndOfMonth = lengthOfMonth() - dayOfMonth
    return if (daysToEndOfMonth != 0) this + (daysToEndOfMonth.d) else this
}

val KotlinXDate.isTomorrow: Boolean get() = isSameDay(today() + 1.d)

/**
 * Absolute difference truncated to whole minutes, so 119 seconds gives 1 and argument order does
 * not matter.
 */
fun KotlinXDateTime.minutesBetween(other: KotlinXDateTime): Int = (((this.epochMillis - other.epochMillis).absoluteValue / 1000) / 60).toInt()

/**
 * The start of the next day in the zone minus one second, so the result follows that zone's day
 * boundary.
 */
fun KotlinXDate.endOfDayInZone(zone: ATimeZone): KotlinXDateTimeImpl = startOfDayInZone(zone, this + 1.d).plus(ChronoUnit.SECONDS, -1)

fun KotlinXDate.endOfDay(): KotlinXDateTimeImpl = startOfDay(this + 1.d).plus(ChronoUnit.SECONDS, -1)

/**
 * With 7 entries, number 3 gives (7+3-1)%7 = 2 days back and number 1 gives 0; adding the size
 * keeps the operand non-negative.
 */
fun KotlinXDateImpl.startOfWeek(): KotlinXDateImpl = this - ((Weekday.entries.size + weekdayOf().number - 1) % Weekday.entries.size).d

fun KotlinXDate.startOfMonth(): KotlinXDate {
    val dayOfMonth = dayOfMonth
    return if (dayOfMonth != 1) this - (dayOfMonth - 1).d else this
}

/**
 * Compares calendar fields only, so any time part is ignored.
 */
fun KotlinXDate.isSameDay(other: KotlinXDateImpl): Boolean = month == other.month && year == other.year && dayOfMonth == other.dayOfMonth

val KotlinXDate.isToday: Boolean get() = isSameDay(today())

/**
 * Only moves backward: from number 2 to target 5 it subtracts (2+7-5)%7 = 4 days.
 */
fun KotlinXDate.moveToWeekday(weekday: Weekday): KotlinXDate {
    val currentWeekday = weekdayOf()
    return if (weekdayOf() == weekday) this
    else this - (((currentWeekday.number + Weekday.entries.size) - weekday.number) % Weekday.entries.size).d
}

/**
 * Minutes since midnight of the converted time, so 14:30 gives 870.
 */
fun KotlinXDateTime.offsetMinutes(timezone: ATimeZone, reference: KotlinXDate?, targetZone: ATimeZone?): Int {
    val converted = convertTime(timezone, reference, targetZone)
    return converted.hour * 60 + converted.minute
}

/**
 * Reads this as wall time in timezone and resolves that zone against reference, or against today
 * there when reference is null. It then turns the result into an instant and expresses it in
 * targetZone, or in the system zone when targetZone is null.
 */
fun KotlinXDateTime.convertTime(timezone: ATimeZone, reference: KotlinXDate?, targetZone: ATimeZone?): KotlinXDateTime {
    val dateTimeInZone = toZone(timezone, this)
    val timeZone = resolveZone(timezone, reference ?: run { toZone(timezone, currentDateTime()).localDate })
    val dateTimeUTC = dateTimeInZone.toInstant(timeZone)
    val convertedTimeZone = (targetZone ?: systemZone())
    return toZone(convertedTimeZone, dateTimeUTC)
}
