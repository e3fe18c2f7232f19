/*
 * Reads a DateRangeFilter whose single value is required and deserialized through the registry as
 * DateRangeIn. A missing key and a null from the registry both throw NullPointerException.
 */
package circlet.client.api.impl

import circlet.client.api.search.DateRangeFilter
import circlet.client.api.search.DateRangeIn
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_DateRangeFilter(reader: JsonElement, context: CallContext): DateRangeFilter {
    val json = reader as JsonObject
    return DateRangeFilter(
        value = getElement("value", json)!!.let { context.registry.deserialize<DateRangeIn>(it.asObject(), context, "DateRangeIn")!! }
    )
}
