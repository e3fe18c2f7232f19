/*
 * Reads a connection test result whose only key, a required "dangerBranches" array, becomes a list
 * of branch texts.
 */
package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.TestConnectionResult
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

suspend fun parse_TestConnectionResult(j: JsonElement): TestConnectionResult {
    val json = j as JsonObject
    // An empty array yields an empty list. A missing key throws NullPointerException at the !!,
    // and a value that is not an array fails the cast.
    return TestConnectionResult(
        dangerBranches = getElement("dangerBranches", json)!!.let { (it as JsonArray).elements().map { it.asValue().asText2() } }
    )
}
