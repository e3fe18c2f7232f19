/*
 * Builds a StringCFValue whose only field is optional text, so an empty JSON object gives a value
 * of null.
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.StringCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_StringCFValue(reader: JsonElement, context: CallContext): StringCFValue {
    val json = reader as JsonObject
    return StringCFValue(
        value = getElement("value", json)?.let { it.asValue().asText() }
    )
}
