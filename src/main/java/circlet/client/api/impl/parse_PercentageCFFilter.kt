/*
 * Reads a PercentageCFFilter with optional from and to bounds, each a nested object deserialized
 * by the registry as PercentageCFValue.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.PercentageCFFilter
import circlet.client.api.fields.type.PercentageCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_PercentageCFFilter(reader: JsonElement, context: CallContext): PercentageCFFilter {
    val json = reader as JsonObject
    // Either bound may be absent and becomes null; this parser does not compare from with to.
    return PercentageCFFilter(
        from = getElement("from", json)?.let { context.registry.deserialize<PercentageCFValue>(it.asObject(), context, "PercentageCFValue")!! },
        to = getElement("to", json)?.let { context.registry.deserialize<PercentageCFValue>(it.asObject(), context, "PercentageCFValue")!! }
    )
}
