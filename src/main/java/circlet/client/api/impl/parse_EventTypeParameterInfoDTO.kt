/*
 * Reads an EventTypeParameterInfoDTO from a JSON object whose four keys, three text and one
 * boolean, are all required.
 */
package circlet.client.api.impl

import circlet.client.api.EventTypeParameterInfoDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

suspend fun parse_EventTypeParameterInfoDTO(reader: JsonElement, context: CallContext): EventTypeParameterInfoDTO {
    val json = reader as JsonObject
    // Any absent key fails at !! before the object is built. nullable is read with asBoolean
    // rather than as text.
    return EventTypeParameterInfoDTO(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)!!.let { it.asValue().asText() },
        typeName = getElement("typeName", json)!!.let { it.asValue().asText() },
        nullable = getElement("nullable", json)!!.let { it.asValue().asBoolean() }
    )
}
