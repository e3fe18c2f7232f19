/*
 * Builds an HA_PartialSnapshot tree from nested JSON objects, parsing each child with this same
 * function.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.httpApi.HA_PartialSnapshot
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

suspend fun parseHA_PartialSnapshot(reader: JsonElement, context: CallContext): HA_PartialSnapshot {
    val json = reader as JsonObject
    // depth and children are optional, and name is required. For
    // {"name":"a","children":[{"name":"b"}]} the result is a root with one child whose depth and
    // children are null. Recursion goes as deep as the JSON nests.
    return HA_PartialSnapshot(
        depth = getElement("depth", json)?.let { it.asValue().asInt() },
        name = getElement("name", json)!!.asValue().asText2(),
        children = getElement("children", json)?.let { (it as JsonArray).elements().map { parseHA_PartialSnapshot(it, context) } }
    )
}
