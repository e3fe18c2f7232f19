/*
 * Identifies one occurrence of a conflicting event by its reference, start time, interval and
 * optional type; equality compares all four fields.
 */
package circlet.meetings

import circlet.client.api.CalendarEventType
import circlet.common.calendar.TimeIntervalDTO
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref

data class EventConflictInstanceRef(
    val event: Ref<out ARecord>,
    val startTime: KotlinXDateTime,
    val interval: TimeIntervalDTO,
    val eventType: CalendarEventType?
)
