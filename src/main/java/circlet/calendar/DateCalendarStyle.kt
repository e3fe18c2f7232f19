package circlet.calendar

/**
 * Defines how the calendar element should look like
 */
enum class DateCalendarStyle {
    /**
     * There are only two layouts, so any exhaustive when must handle both.
     */
    WeekHorizontal,
    MonthHorizontal
}
