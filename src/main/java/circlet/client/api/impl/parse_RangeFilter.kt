/*
 * Builds a RangeFilter whose optional minValue and maxValue fields are each deserialized by the
 * registry as a RangeFilterValue object.
 */
package circlet.client.api.impl

import circlet.client.api.search.RangeFilter
import circlet.client.api.search.RangeFilterValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_RangeFilter(reader: JsonElement, context: CallContext): RangeFilter {
    val json = reader as JsonObject
    // A null from getElement leaves that bound null. A bound that is present but that the registry
    // turns into null throws NullPointerException.
    return RangeFilter(
        minValue = getElement("minValue", json)?.let { context.registry.deserialize<RangeFilterValue>(it.asObject(), context, "RangeFilterValue")!! },
        maxValue = getElement("maxValue", json)?.let { context.registry.deserialize<RangeFilterValue>(it.asObject(), context, "RangeFilterValue")!! }
    )
}
