/*
 * Immutable occurrence of a calendar event, holding its start and end, the event itself, and an
 * optional participation status and spec. It overrides equals, hashCode and toString over all five
 * properties.
 */
package circlet.common.calendar

import circlet.blogs.api.CalendarEvent
import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.KotlinXDateTimeImpl

data class CalendarEventInstance(
    val start: KotlinXDateTimeImpl,
    val end: KotlinXDateTimeImpl,
    val event: CalendarEvent,
    val participationStatus: EventParticipationStatus?,
    val eventSpec: CalendarEventSpec?
) {

    /**
     * Compares all five properties in declaration order, so two occurrences of one event at
     * different times are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CalendarEventInstance) return false
        if (start != other.start) return false
        if (end != other.end) return false
        if (event != other.event) return false
        if (participationStatus != other.participationStatus) return false
        if (eventSpec != other.eventSpec) return false
        return true
    }

    override fun toString(): String {
        return "CalendarEventInstance(start=" + start + ", end=" + end + ", event=" + event + ", participationStatus=" + participationStatus + ", eventSpec=" + eventSpec + ")"
    }

    /**
     * Hashes the same five properties that equals compares, so equal instances share a hash. Null
     * status or spec values are accepted by Objects.hash.
     */
    override fun hashCode(): Int {
        return java.util.Objects.hash(start, end, event, participationStatus, eventSpec)
    }
}
