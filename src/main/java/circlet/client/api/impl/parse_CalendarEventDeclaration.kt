/*
 * Builds a CalendarEventDeclaration from three parts. ref is a required reference resolved by
 * deserializeRef to an ARecord, type is a required CalendarEventType deserialized through the
 * registry, and spec is an optional CalendarEventSpec.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarEventDeclaration
import circlet.client.api.CalendarEventType
import circlet.common.calendar.CalendarEventSpec
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_CalendarEventDeclaration(reader: JsonElement, context: CallContext): CalendarEventDeclaration {
    val json = reader as JsonObject
    // Only spec may be absent, which yields null. A missing ref or type, or a null registry result
    // for any present key, throws at the matching `!!`.
    return CalendarEventDeclaration(
        ref = getElement("ref", json)!!.let { context.registry.deserializeRef<ARecord>(it, context) { el, c -> c.registry.deserialize<ARecord>(el.asObject(), c, "ARecord")!! }!! },
        type = getElement("type", json)!!.let { context.registry.deserialize<CalendarEventType>(it.asObject(), context, "CalendarEventType")!! },
        spec = getElement("spec", json)?.let { context.registry.deserialize<CalendarEventSpec>(it.asObject(), context, "CalendarEventSpec")!! }
    )
}
