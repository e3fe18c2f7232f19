package circlet.client.api.impl

import circlet.client.api.DTO_Right
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

/**
 * Reads a right's required type code and code as text from a JSON object. parse_DTO_Rights calls
 * it for each element of its "rights" array.
 */
suspend fun parse_DTO_Right(reader: JsonElement, context: CallContext): DTO_Right {
    val json = reader as JsonObject
    return DTO_Right(
        typeCode = getElement("typeCode", json)!!.asValue().asText2(),
        code = getElement("code", json)!!.asValue().asText2()
    )
}
