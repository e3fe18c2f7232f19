/*
 * Returns the events of the list entry at index pagesInPast, so with pagesInPast 3 it reads
 * list[3] and throws if the list is shorter than that.
 */
package circlet.common.calendar

import circlet.common.calendar.CalendarDailyEventsVm.PagesModel
import libraries.coroutines.extra.Lifetimed

private class ZeroDayEventsMapper {
    operator fun invoke(
            lt: Lifetimed,
            list: List<CalendarEventsByDay>,
            model: PagesModel
    ) = list[model.pagesInPast].events
}
