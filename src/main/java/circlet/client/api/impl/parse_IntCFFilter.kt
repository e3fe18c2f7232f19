/*
 * Builds an IntCFFilter from optional "from" and "to" bounds, each an IntCFValue read through the
 * registry by name. A filter object with neither key gets both bounds null.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.IntCFFilter
import circlet.client.api.fields.type.IntCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_IntCFFilter(reader: JsonElement, context: CallContext): IntCFFilter {
    val json = reader as JsonObject
    return IntCFFilter(
        from = getElement("from", json)?.let { context.registry.deserialize<IntCFValue>(it.asObject(), context, "IntCFValue")!! },
        to = getElement("to", json)?.let { context.registry.deserialize<IntCFValue>(it.asObject(), context, "IntCFValue")!! }
    )
}
