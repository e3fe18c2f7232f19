/*
 * Reads one TD_WorkingDays object by passing it to context.registry.deserialize under
 * "TD_WorkingDays"; a null result throws.
 */
package circlet.client.api.impl

import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseWorkingDays(reader: JsonElement, context: CallContext): TD_WorkingDays {
    return context.registry.deserialize<TD_WorkingDays>(reader.asObject(), context, "TD_WorkingDays")!!
}
