/*
 * Callable bound to the daily events view model that takes a lifetime, the per-day event lists and
 * the pages model, and is typed to return Nothing.
 */
package circlet.common.calendar

import circlet.common.calendar.CalendarDailyEventsVm.PagesModel
import libraries.coroutines.extra.Lifetimed

private class DayEventsMapper(private val vm: CalendarDailyEventsVm) {
    operator fun invoke(
            lt: Lifetimed,
            eventOccurrences: List<CalendarEventsByDay>,
            pagesModel: PagesModel
    ): Nothing = TODO()
}
