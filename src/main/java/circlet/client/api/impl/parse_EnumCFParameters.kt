/*
 * Parses EnumCFParameters from a required values array, passing each element with the context to
 * parseCFEnumValue and keeping the array order.
 */
package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.type.EnumCFParameters
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_EnumCFParameters(reader: JsonElement, context: CallContext): EnumCFParameters {
    val json = reader as JsonObject
    // An empty array gives an empty list. A missing values key, or one whose value is not an
    // array, throws.
    return EnumCFParameters(
        values = getElement("values", json)!!.let { (it as JsonArray).elements().map { parseCFEnumValue(it, context) } }
    )
}
