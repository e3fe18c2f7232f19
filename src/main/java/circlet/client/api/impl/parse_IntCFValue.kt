/*
 * Builds an IntCFValue whose int "value" is optional; an absent key gives null, so {} yields
 * IntCFValue(null).
 */
package circlet.client.api.impl

import circlet.client.api.fields.type.IntCFValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_IntCFValue(reader: JsonElement, context: CallContext): IntCFValue {
    val json = reader as JsonObject
    return IntCFValue(
        value = getElement("value", json)?.let { it.asValue().asInt() }
    )
}
