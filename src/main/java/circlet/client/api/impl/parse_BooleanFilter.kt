/*
 * Builds a BooleanFilter whose required value object is deserialized through the registry as
 * BooleanFilterValue. A missing key or a null registry result throws rather than producing a
 * filter.
 */
package circlet.client.api.impl

import circlet.client.api.search.BooleanFilter
import circlet.client.api.search.BooleanFilterValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_BooleanFilter(reader: JsonElement, context: CallContext): BooleanFilter {
    val json = reader as JsonObject
    return BooleanFilter(
        value = getElement("value", json)!!.let { context.registry.deserialize<BooleanFilterValue>(it.asObject(), context, "BooleanFilterValue")!! }
    )
}
