/*
 * Reads a PlanningTagFilterValue whose only field, planningTagIn, is an optional nested object
 * deserialized by the registry as PlanningTagIn.
 */
package circlet.client.api.impl

import circlet.client.api.search.PlanningTagFilterValue
import circlet.client.api.search.PlanningTagIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_PlanningTagFilterValue(reader: JsonElement, context: CallContext): PlanningTagFilterValue {
    val json = reader as JsonObject
    // An object without planningTagIn parses to a value holding null.
    return PlanningTagFilterValue(
        planningTagIn = getElement("planningTagIn", json)?.let { context.registry.deserialize<PlanningTagIn>(it.asObject(), context, "PlanningTagIn")!! }
    )
}
