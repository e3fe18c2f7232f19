/*
 * Copies the events of one day whose allDay flag is exactly true into a new ArrayList, so a null
 * flag is left out.
 */
package circlet.common.calendar

import libraries.coroutines.extra.Lifetimed

private class AllDayEventsMapper {
    operator fun invoke(lt: Lifetimed, currentDayEvents: CalendarEventsByDay) =
            currentDayEvents.events.filterTo(ArrayList()) { it.event.allDay == true }
}
