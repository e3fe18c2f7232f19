/*
 * Reads a FractionCFValue from a JSON object whose optional value is handed to the registry as a
 * Fraction.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.FractionCFValue
import circlet.client.api.td.Fraction
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.getElement

suspend fun parse_FractionCFValue(reader: JsonElement, context: CallContext): FractionCFValue {
    val json = reader as JsonObject
    // An absent value key yields a FractionCFValue holding null.
    return FractionCFValue(
        value = getElement("value", json)?.let { context.registry.deserialize<Fraction>(it.asObject(), context, "Fraction")!! }
    )
}
