/*
 * Turns a JSON element into a non-null CalendarInfo reference through the registry's
 * deserializeRef.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.CalendarInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

/**
 * The lambda deserializes a full CalendarInfo by type name. The final !! throws if the reference
 * is null.
 */
suspend fun parse_Ref_CalendarInfo(reader: JsonElement, context: CallContext): Ref<CalendarInfo> =
    context.registry.deserializeRef<CalendarInfo>(reader, context) { el, c -> c.registry.deserialize<CalendarInfo>(el.asObject(), c, "CalendarInfo")!! }!!
