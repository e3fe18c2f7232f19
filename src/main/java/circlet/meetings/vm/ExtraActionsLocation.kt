/*
 * Passes the callback a Location built from the calendar name with the final flag set to true.
 */
package circlet.meetings.vm

import circlet.calendar.RecurringEventModification
import runtime.routing.Location

suspend operator fun ExtraActionsLocation.invoke(modification : RecurringEventModification) {
    callback(Location(calendarName, null, null, true), true)
}
