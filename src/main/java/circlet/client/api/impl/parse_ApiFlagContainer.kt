/*
 * Reads an ApiFlagContainer: a required name and a required array of integer flags.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.settings.ApiFlagContainer
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asInt
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parse_ApiFlagContainer(reader: JsonElement, context: CallContext): ApiFlagContainer {
    val json = reader as JsonObject
    // The flags list is turned into an Array<Int> with toTypedArray, so [1, 4] becomes arrayOf(1,
    // 4); a missing key or a non-array value throws.
    return ApiFlagContainer(
        name = getElement("name", json)!!.let { it.asValue().asText() },
        flags = getElement("flags", json)!!.let { (it as JsonArray).elements().map { it.asValue().asInt() }.toTypedArray() }
    )
}
