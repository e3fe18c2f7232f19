/*
 * Maps a list of objects, an event spec and an optional event type to a preview model, keyed on
 * the first object.
 */
package mobile.meetings

import circlet.client.api.CalendarEventType
import circlet.client.api.MeetingRecord
import circlet.common.calendar.CalendarEventSpec

private class EventPreviewModelMapper : Function3<List<Any>, CalendarEventSpec, CalendarEventType?, Any?> {
    override fun invoke(objects: List<Any>, eventSpec: CalendarEventSpec, eventType: CalendarEventType?): Any? {
        // first() throws NoSuchElementException on an empty list; any first element other than a
        // MeetingRecord leads to null.
        val record = objects.first() as? MeetingRecord
        if (record != null) {
            TODO()
        }
        return null
    }
}
