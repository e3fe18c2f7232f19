/*
 * Builds a GitCherryPickResult from a JSON object of a success flag, a message and an optional
 * result commit id, with no call context.
 */
package circlet.client.api.impl

import circlet.client.api.GitCherryPickResult
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.getElement

fun parseGitCherryPickResult(reader: JsonElement): GitCherryPickResult {
    val json = reader as JsonObject
    // success and message are required; resultCommitId is optional and stays null when the key is
    // absent.
    return GitCherryPickResult(
        success = getElement("success", json)!!.asValue().asBoolean(),
        message = getElement("message", json)!!.asValue().asText2(),
        resultCommitId = getElement("resultCommitId", json)?.let { it.asValue().asText2() }
    )
}
