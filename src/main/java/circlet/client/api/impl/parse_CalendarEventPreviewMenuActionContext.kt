/*
 * Builds a CalendarEventPreviewMenuActionContext from the required eventId key read as text. A
 * missing key throws at the `!!`, and the context is not used.
 */
package circlet.client.api.impl

import circlet.client.api.apps.CalendarEventPreviewMenuActionContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_CalendarEventPreviewMenuActionContext(reader: JsonElement, context: CallContext): CalendarEventPreviewMenuActionContext {
    val json = reader as JsonObject
    return CalendarEventPreviewMenuActionContext(
        eventId = getElement("eventId", json)!!.let { it.asValue().asText() }
    )
}
