/*
 * Reads a DateTimeCFFilter whose from and to are each optional and, when present, deserialized
 * through the registry under the name DateTimeCFValue. A present end that the registry cannot read
 * throws from !! instead of becoming null.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.DateTimeCFFilter
import circlet.client.api.fields.type.DateTimeCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_DateTimeCFFilter(reader: JsonElement, context: CallContext): DateTimeCFFilter {
    val json = reader as JsonObject
    return DateTimeCFFilter(
        from = getElement("from", json)?.let { context.registry.deserialize<DateTimeCFValue>(it.asObject(), context, "DateTimeCFValue")!! },
        to = getElement("to", json)?.let { context.registry.deserialize<DateTimeCFValue>(it.asObject(), context, "DateTimeCFValue")!! }
    )
}
