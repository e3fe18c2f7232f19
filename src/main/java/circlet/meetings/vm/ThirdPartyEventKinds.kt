package circlet.meetings.vm

import circlet.client.api.CalendarEventDeclaration
import libraries.coroutines.extra.Lifetimed

/**
 * Gives one kind per event, in input order, with duplicates kept.
 */
internal fun Lifetimed.thirdPartyEventKinds(events: List<CalendarEventDeclaration>): List<CalendarEventDeclarationType> {
    return events.map { it.type }.toList()
}
