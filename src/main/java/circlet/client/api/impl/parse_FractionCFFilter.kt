/*
 * Reads a FractionCFFilter from a JSON object whose required values array is mapped element by
 * element into FractionCFValue through the registry.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.FractionCFFilter
import circlet.client.api.fields.type.FractionCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_FractionCFFilter(reader: JsonElement, context: CallContext): FractionCFFilter {
    val json = reader as JsonObject
    // An empty array gives a filter with no values. A missing key throws at !!.
    return FractionCFFilter(
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<FractionCFValue>(it.asObject(), context, "FractionCFValue")!! } }
    )
}
