/*
 * Reads a DateCFFilter whose from and to ends are each optional, and each is deserialized through
 * the registry as DateCFValue when present. Either end may be left null independently of the
 * other.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.DateCFFilter
import circlet.client.api.fields.type.DateCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_DateCFFilter(reader: JsonElement, context: CallContext): DateCFFilter {
    val json = reader as JsonObject
    return DateCFFilter(
        from = getElement("from", json)?.let { context.registry.deserialize<DateCFValue>(it.asObject(), context, "DateCFValue")!! },
        to = getElement("to", json)?.let { context.registry.deserialize<DateCFValue>(it.asObject(), context, "DateCFValue")!! }
    )
}
