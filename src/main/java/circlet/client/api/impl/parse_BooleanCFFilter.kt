/*
 * Builds a BooleanCFFilter from the required values array, deserializing each element through the
 * registry as BooleanCFValue in array order. An empty array gives an empty list. A missing key, a
 * non-array value or a null from the registry throws.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.BooleanCFFilter
import circlet.client.api.fields.type.BooleanCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_BooleanCFFilter(reader: JsonElement, context: CallContext): BooleanCFFilter {
    val json = reader as JsonObject
    return BooleanCFFilter(
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<BooleanCFValue>(it.asObject(), context, "BooleanCFValue")!! } }
    )
}
