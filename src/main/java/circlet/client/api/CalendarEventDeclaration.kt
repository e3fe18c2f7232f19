/*
 * Ties a calendar event type and an optional event spec to a reference to a record, as a
 * serializable API value.
 */
package circlet.client.api

import circlet.common.calendar.CalendarEventSpec
import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CalendarEventDeclaration(
    val ref: Ref<ARecord>,
    val type: CalendarEventType,
    val spec: CalendarEventSpec?
)
