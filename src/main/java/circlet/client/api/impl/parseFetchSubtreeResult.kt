/*
 * Builds a FetchSubtreeResult from a JSON object with a success flag, a message and a list of
 * commit texts, without a call context.
 */
package circlet.client.api.impl

import circlet.client.api.FetchSubtreeResult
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

fun parseFetchSubtreeResult(reader: JsonElement): FetchSubtreeResult {
    val json = reader as JsonObject
    // All three keys are required; an empty commits array gives an empty list.
    return FetchSubtreeResult(
        success = getElement("success", json)!!.asValue().asBoolean(),
        message = getElement("message", json)!!.asValue().asText2(),
        commits = getElement("commits", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } }
    )
}
