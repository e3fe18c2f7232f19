/*
 * Reads the optional value text of an AutonumberCFValue from a JSON object. When getElement finds
 * no value key, the result carries null instead of failing.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.AutonumberCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_AutonumberCFValue(reader: JsonElement, context: CallContext): AutonumberCFValue {
    val json = reader as JsonObject
    return AutonumberCFValue(
        value = getElement("value", json)?.let { it.asValue().asText() }
    )
}
