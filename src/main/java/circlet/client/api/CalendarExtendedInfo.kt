/*
 * Pairs a calendar id with a count of its events.
 */
package circlet.client.api

data class CalendarExtendedInfo(val id: String, val eventCount: Long)
