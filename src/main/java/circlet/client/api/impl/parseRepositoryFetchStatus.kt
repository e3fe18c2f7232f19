/*
 * Builds a RepositoryFetchStatus whose lines come from a required JSON array of strings, kept in
 * array order.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryFetchStatus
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

suspend fun parseRepositoryFetchStatus(reader: JsonElement, context: CallContext): RepositoryFetchStatus {
    val json = reader as JsonObject
    // An empty array gives an empty list. A missing field throws NullPointerException, and a
    // non-array value throws ClassCastException.
    return RepositoryFetchStatus(
        lines = getElement("lines", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } }
    )
}
