/*
 * Chooses how formatWeekday renders a Weekday, from full name to one letter.
 */
package circlet.platform.api

enum class WeekdayFormat {
    LONG, MEDIUM, ICAL, SHORT
}
