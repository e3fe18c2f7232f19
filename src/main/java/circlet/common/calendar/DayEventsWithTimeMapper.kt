/*
 * Collects the events of one day that are not all-day into a new list and keeps their order, which
 * makes it the opposite of the all-day filter.
 */
package circlet.common.calendar

import libraries.coroutines.extra.Lifetimed

private class DayEventsWithTimeMapper {
    operator fun invoke(lifetime: Lifetimed, currentDayEvents: CalendarEventsByDay) =
            ArrayList<CalendarEventInstance>().apply {
                for (event in currentDayEvents.events) {
                    // An event whose allDay flag is null also passes here, so an event with no
                    // flag is treated as timed.
                    if (event.event.allDay != true) {
                        add(event)
                    }
                }
            }
}
