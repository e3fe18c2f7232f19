/*
 * Lists the type of each calendar event declaration, keeping input order and duplicates.
 */
package circlet.meetings.vm

import circlet.client.api.CalendarEventDeclaration
import circlet.client.api.CalendarEventType
import libraries.coroutines.extra.Lifetimed

internal fun Lifetimed.thirdPartyEventKinds(events: List<CalendarEventDeclaration>): List<CalendarEventType> {
    return events.map { it.type }.toList()
}
