/*
 * Builds a DTO_RightsDeps from a JSON object with a required code and a required deps array of
 * texts.
 */
package circlet.client.api.impl

import circlet.client.api.DTO_RightsDeps
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseDtoRightsDeps(reader: JsonElement, context: CallContext): DTO_RightsDeps {
    val json = reader as JsonObject
    // deps is collected as a list and then copied into an Array via toTypedArray; an empty array
    // gives an empty Array, and a missing key throws.
    return DTO_RightsDeps(
        code = getElement("code", json)!!.asValue().asText2(),
        deps = getElement("deps", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() }.toTypedArray() }
    )
}
