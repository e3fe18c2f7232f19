/*
 * Builds a BooleanCFValue from a JSON object whose value key must be present and readable as a
 * boolean. A missing key throws at the `!!`.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.BooleanCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_BooleanCFValue(reader: JsonElement, context: CallContext): BooleanCFValue {
    val json = reader as JsonObject
    return BooleanCFValue(
        value = getElement("value", json)!!.let { it.asValue().asBoolean() }
    )
}
