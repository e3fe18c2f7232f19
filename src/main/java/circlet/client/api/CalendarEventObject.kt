/*
 * Holds a calendar event together with the records it comes from. The event reports itself as
 * flagged for removal once all of those records are deleted.
 */
package circlet.client.api

import circlet.common.calendar.CalendarEventSpec
import circlet.common.calendar.CalendarIdentifier
import circlet.platform.api.ARecord

data class CalendarEventObject(
    val id: String,
    val kind: CalendarEventType,
    val spec: CalendarEventSpec,

    val objects: List<ARecord>,
    val internalId: String? = null,
    val calendar: CalendarIdentifier? = null,
) {
    /**
     * Recomputed from the records on every read.
     */
    val flaggedForRemoval: Boolean get() = allObjectsHaveFlag()

    fun allObjectsHaveFlag(): Boolean {
        // all() returns true on an empty list, so without this check an event with no records
        // would count as flagged for removal.
        if (objects.isEmpty()) {
            return false
        }
        return objects.all { it.isDeleted }
    }
}
