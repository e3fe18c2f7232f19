/*
 * Reads a Fraction from a JSON object with a required integer numerator and denominator.
 */
package circlet.client.api.impl

import circlet.client.api.td.Fraction
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_Fraction(reader: JsonElement, context: CallContext): Fraction {
    val json = reader as JsonObject
    // Values are passed through as read. For numerator 3 and denominator 4, the result holds 3 and
    // 4 unchanged.
    return Fraction(
        numerator = getElement("numerator", json)!!.let { it.asValue().asInt() },
        denominator = getElement("denominator", json)!!.let { it.asValue().asInt() }
    )
}
