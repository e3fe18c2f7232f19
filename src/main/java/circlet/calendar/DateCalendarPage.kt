/*
 * Pairs a closed date range with a nullable list of the date items on that page.
 */
package circlet.calendar

/**
 * Represents one page of the calendar
 */
data class DateCalendarPage<ItemContent>(val range: ClosedLocalDateRange, val items: List<DateCalendarItem<ItemContent>>?) :
    Comparable<DateCalendarPage<ItemContent>> {
    override fun compareTo(other: DateCalendarPage<ItemContent>): Int =
        TODO()

}
