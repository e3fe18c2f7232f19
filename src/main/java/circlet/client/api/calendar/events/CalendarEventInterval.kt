/*
 * Extends an event interval with the event's spec and the records attached to it.
 */
package circlet.client.api.calendar.events

import circlet.common.calendar.CalendarEventSpec
import circlet.platform.api.ARecord

interface CalendarEventInterval : EventInterval {
    val eventSpec: CalendarEventSpec
    val eventObjects: List<ARecord>
}
