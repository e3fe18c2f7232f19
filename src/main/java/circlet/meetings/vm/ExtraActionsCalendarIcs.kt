/*
 * Passes the callback a Location for the calendar's .ics path, for example calendar/team.ics for a
 * calendar named team.
 */
package circlet.meetings.vm

import circlet.calendar.RecurringEventModification
import runtime.routing.Location

suspend operator fun ExtraActionsCalendarIcs.invoke(modification : RecurringEventModification) {
    callback(Location("calendar/${calendarName}.ics"), true)
}
