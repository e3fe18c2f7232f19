/*
 * Parses EnumCFFilter. Its only key, values, is a required array of objects that the registry
 * deserializes one at a time as EnumCFValue, keeping their order.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.EnumCFFilter
import circlet.client.api.fields.type.EnumCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_EnumCFFilter(reader: JsonElement, context: CallContext): EnumCFFilter {
    val json = reader as JsonObject
    // A missing values key or a null registry result throws.
    return EnumCFFilter(
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<EnumCFValue>(it.asObject(), context, "EnumCFValue")!! } }
    )
}
