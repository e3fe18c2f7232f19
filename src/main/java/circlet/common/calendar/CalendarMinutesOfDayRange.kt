/*
 * Holds two integers, start and end, of a minutes-of-day range.
 */
package circlet.common.calendar

data class CalendarMinutesOfDayRange(
    val start: Int,
    val end: Int
)
