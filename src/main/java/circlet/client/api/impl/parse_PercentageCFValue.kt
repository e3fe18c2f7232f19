/*
 * Reads a PercentageCFValue whose only field, value, is an optional Int.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.PercentageCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_PercentageCFValue(reader: JsonElement, context: CallContext): PercentageCFValue {
    val json = reader as JsonObject
    // A missing value key gives a PercentageCFValue holding null; no range check is made here.
    return PercentageCFValue(
        value = getElement("value", json)?.let { it.asValue().asInt() }
    )
}
