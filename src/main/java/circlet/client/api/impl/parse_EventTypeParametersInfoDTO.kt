/*
 * Reads an EventTypeParametersInfoDTO from a JSON object. code and name are text, and the
 * evenTypeParameterInfoDTO array is mapped element by element through the registry into
 * EventTypeParameterInfoDTO values.
 */
package circlet.client.api.impl

import circlet.client.api.EventTypeParameterInfoDTO
import circlet.client.api.EventTypeParametersInfoDTO
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_EventTypeParametersInfoDTO(reader: JsonElement, context: CallContext): EventTypeParametersInfoDTO {
    val json = reader as JsonObject
    // All three keys are required. The JSON key is spelled evenTypeParameterInfoDTO, the same as
    // the constructor parameter it fills.
    return EventTypeParametersInfoDTO(
        code = getElement("code", json)!!.let { it.asValue().asText() },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        evenTypeParameterInfoDTO = getElement("evenTypeParameterInfoDTO", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<EventTypeParameterInfoDTO>(it.asObject(), context, "EventTypeParameterInfoDTO")!! } }
    )
}
