/*
 * Builds a PagesModel from the active page and the counts of pages in the past and in the future,
 * in that order.
 */
package circlet.common.calendar

import circlet.common.calendar.CalendarDailyEventsVm.PagesModel
import libraries.coroutines.extra.Lifetimed

private class PagesModelMapper {
    operator fun invoke(lifetime: Lifetimed, activePage: Int, pagesInPast: Int, pagesInFuture: Int) =
            PagesModel(activePage, pagesInPast, pagesInFuture)
}
