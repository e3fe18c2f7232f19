/*
 * Minimal interval shape: an integer start plus an event id.
 */
package circlet.client.api.calendar.events

interface EventInterval {
    val start: Int
    val eventId: String
}
