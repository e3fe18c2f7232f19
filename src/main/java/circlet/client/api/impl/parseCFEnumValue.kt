/*
 * Reads a CFEnumValue. id and value are required text, while principal is optional and, when
 * present, is handed to the registry as a CPrincipalDetails record.
 */
package circlet.client.api.impl

import circlet.client.api.CPrincipalDetails
import circlet.client.api.fields.CFEnumValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

suspend fun parseCFEnumValue(reader: JsonElement, context: CallContext): CFEnumValue {
    val json = reader as JsonObject
    // An absent principal leaves the field null, but a present principal whose deserialization
    // yields null throws through !!.
    return CFEnumValue(
        id = getElement("id", json)!!.asValue().asText2(),
        value = getElement("value", json)!!.asValue().asText2(),
        principal = getElement("principal", json)?.let { context.registry.deserialize<CPrincipalDetails>(it.asObject(), context, "CPrincipalDetails")!! }
    )
}
