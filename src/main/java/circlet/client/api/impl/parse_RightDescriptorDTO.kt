/*
 * Reads a right descriptor from a JSON object in which all six keys are required: five text fields
 * and a "dependencies" array whose elements are each read as text.
 */
package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.RightDescriptorDTO
import runtime.json.JsonArray
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_RightDescriptorDTO(j: JsonElement): RightDescriptorDTO {
    // A non-object input fails this cast with ClassCastException. Any missing key fails at its !!
    // with NullPointerException, so a partial descriptor is never built.
    val json = j as JsonObject
    return RightDescriptorDTO(
        rightCode = getElement("rightCode", json)!!.asValue().asText2(),
        name = getElement("name", json)!!.asValue().asText2(),
        group = getElement("group", json)!!.asValue().asText2(),
        description = getElement("description", json)!!.asValue().asText2(),
        targetName = getElement("targetName", json)!!.asValue().asText2(),
        dependencies = getElement("dependencies", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } }
    )
}
