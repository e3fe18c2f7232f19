/*
 * Defines default weekly schedules and weekday helpers. Day numbers use 0 for Sunday through 6 for
 * Saturday, and the schedules list Monday first. The derived number sets keep only checked days.
 * weekdayOf maps any integer to a Weekday, while parseWeekday, formatWeekday and toTwoLetterCode
 * convert between Weekday and text.
 */
@file:JvmName("WorkingDaysKt")

package circlet.platform.api

import runtime.date.TimeInterval
import runtime.date.TimeOfDay

/**
 * Runs from 9 to 18 o'clock and is shared by every entry of defaultWorkingDays.
 */
val defaultWorkingHours : TimeInterval = TimeInterval(
    since = TimeOfDay(9),
    till = TimeOfDay(18)
)

/**
 * Saturday (6) and Sunday (0) are unchecked, so they drop out of workingDayNumbers.
 */
val defaultWorkingDays: List<WeekDayTimeInterval> = listOf(
    WeekDayTimeInterval(day = 1, checked = true, interval = defaultWorkingHours),
    WeekDayTimeInterval(day = 2, checked = true, interval = defaultWorkingHours),
    WeekDayTimeInterval(day = 3, checked = true, interval = defaultWorkingHours),
    WeekDayTimeInterval(day = 4, checked = true, interval = defaultWorkingHours),
    WeekDayTimeInterval(day = 5, checked = true, interval = defaultWorkingHours),
    WeekDayTimeInterval(day = 6, checked = false, interval = defaultWorkingHours),
    WeekDayTimeInterval(day = 0, checked = false, interval = defaultWorkingHours)
)

/**
 * Evaluates to {1, 2, 3, 4, 5}, that is, Monday to Friday.
 */
val workingDayNumbers: Set<Int> =
    defaultWorkingDays
        .filter { it.checked }
        .map { it.day }
        .toSet()

val weekendDays: Set<Weekday> = setOf(
    Weekday.SATURDAY,
    Weekday.SUNDAY
)

/**
 * All seven days are checked with hours from 8 to 20, so extendedWorkingDayNumbers holds 0 through
 * 6.
 */
val extendedWorkingDays: List<WeekDayTimeInterval> = run {
    val extendedWorkingHours = TimeInterval(
        since = TimeOfDay(8),
        till = TimeOfDay(20)
    )
    listOf(
        WeekDayTimeInterval(day = 1, checked = true, interval = extendedWorkingHours),
        WeekDayTimeInterval(day = 2, checked = true, interval = extendedWorkingHours),
        WeekDayTimeInterval(day = 3, checked = true, interval = extendedWorkingHours),
        WeekDayTimeInterval(day = 4, checked = true, interval = extendedWorkingHours),
        WeekDayTimeInterval(day = 5, checked = true, interval = extendedWorkingHours),
        WeekDayTimeInterval(day = 6, checked = true, interval = extendedWorkingHours),
        WeekDayTimeInterval(day = 0, checked = true, interval = extendedWorkingHours),
    )
}

val extendedWorkingDayNumbers: Set<Int> =
    extendedWorkingDays
        .filter { it.checked }
        .map { it.day }
        .toSet()

/**
 * The double modulo maps any integer into 0..6. For example, -1 gives ((-1 % 7) + 7) % 7 = 6,
 * Saturday, and 8 gives 1, Monday.
 */
fun weekdayOf(day: Int): Weekday =
    when (((day % 7) + 7) % 7) {
        0 -> Weekday.SUNDAY
        1 -> Weekday.MONDAY
        2 -> Weekday.TUESDAY
        3 -> Weekday.WEDNESDAY
        4 -> Weekday.THURSDAY
        5 -> Weekday.FRIDAY
        6 -> Weekday.SATURDAY
        else -> error("can't calculate a weekday number $day")
    }

/**
 * Only the whole fullName matches, ignoring case; any other text yields null.
 */
fun String.parseWeekday(): Weekday? =
    Weekday.values().find { day -> day.fullName.equals(this, ignoreCase = true) }

fun Weekday.formatWeekday(format: WeekdayFormat): String = when (format) {
    WeekdayFormat.LONG -> fullName
    // MEDIUM keeps the first three characters of fullName; SHORT keeps only the first.
    WeekdayFormat.MEDIUM -> fullName.substring(0, 3)
    WeekdayFormat.ICAL -> toTwoLetterCode(this)
    WeekdayFormat.SHORT -> fullName.first().toString()
}

/**
 * Gives the two-letter iCalendar day codes that the ICAL format uses.
 */
fun toTwoLetterCode(weekday: Weekday): String = when (weekday) {
    Weekday.SUNDAY -> "SU"
    Weekday.MONDAY -> "MO"
    Weekday.TUESDAY -> "TU"
    Weekday.WEDNESDAY -> "WE"
    Weekday.THURSDAY -> "TH"
    Weekday.FRIDAY -> "FR"
    Weekday.SATURDAY -> "SA"
}
