/*
 * Callable bound to the daily events view model that takes a lifetime, the per-day event lists,
 * the pages model and a date, and is typed to return Nothing.
 */
package circlet.common.calendar

import circlet.common.calendar.CalendarDailyEventsVm.PagesModel
import circlet.platform.api.KotlinXDate
import libraries.coroutines.extra.Lifetimed

private class CurrentDayEventsMapper(private val vm: CalendarDailyEventsVm) {
    operator fun invoke(
            lt: Lifetimed,
            eventOccurrences: List<CalendarEventsByDay>,
            pagesModel: PagesModel,
            date: KotlinXDate
    ): Nothing = TODO()
}
