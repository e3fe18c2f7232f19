/*
 * Builds a CalendarEventRef from a required ref, resolved by deserializeRef as an ARecord, and a
 * required kind. kind is read as text and mapped with CalendarEventKind.valueOf, which throws
 * IllegalArgumentException unless the text exactly matches a constant name.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarEventKind
import circlet.client.api.CalendarEventRef
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_CalendarEventRef(reader: JsonElement, context: CallContext): CalendarEventRef {
    val json = reader as JsonObject
    return CalendarEventRef(
        ref = getElement("ref", json)!!.let { context.registry.deserializeRef<ARecord>(it, context) { el, c -> c.registry.deserialize<ARecord>(el.asObject(), c, "ARecord")!! }!! },
        kind = getElement("kind", json)!!.let { CalendarEventKind.valueOf(it.asValue().asText()) }
    )
}
