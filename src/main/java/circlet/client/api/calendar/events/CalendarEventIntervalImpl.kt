/*
 * Data class implementing a calendar event interval with an end, edge flags, the event kind and
 * the calendar; equality and copy cover every constructor field.
 */
package circlet.client.api.calendar.events

import circlet.client.api.CalendarEventType
import circlet.common.calendar.CalendarEventSpec
import circlet.common.calendar.CalendarIdentifier
import circlet.platform.api.ARecord

data class CalendarEventIntervalImpl(
    override val eventSpec: CalendarEventSpec,
    override val start: Int,
    val end: Int = start,
    val startsEarlier: Boolean = false,
    val endsLater: Boolean = false,
    val nonWorkingDayEvent: Boolean = false,
    override val eventId: String,
    val eventKind: CalendarEventType,
    override val eventObjects: List<ARecord> = listOf(),
    val initialEventSpec: CalendarEventSpec = eventSpec,
    val calendar: CalendarIdentifier? = null
) : CalendarEventInterval
