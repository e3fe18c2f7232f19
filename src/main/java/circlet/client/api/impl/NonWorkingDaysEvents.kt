/*
 * Returns non-working-day events by calling searchCalendarEvents with three null arguments.
 */
package circlet.client.api.impl

suspend internal fun CalendarServiceProxy.nonWorkingDaysEvents(): Array<Event<NonWorkingDayEventDetails>> {
    return searchCalendarEvents(null, null, null)
}
