/*
 * Turns the editFiles JSON reply into a GitCommitResult by reading each field by name.
 */
package circlet.client.api.impl

import circlet.client.api.GitCommitResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asText2
import runtime.json.getElement

suspend fun editFilesParser(it: JsonElement, context: CallContext): GitCommitResult {
    val json = it as JsonObject
    val fromHead = getElement("fromHead", json)?.let { value -> asText2(value as JsonValue) }
    val toHead = getElement("toHead", json)?.let { value -> asText2(value as JsonValue) }
    // success and message must be present, and a missing one throws NullPointerException through
    // !!, while fromHead, toHead and resultCommitId may be absent and become null.
    val success = asBoolean(getElement("success", json)!! as JsonValue)
    val message = asText2(getElement("message", json)!! as JsonValue)
    val resultCommitId = getElement("resultCommitId", json)?.let { value -> asText2(value as JsonValue) }
    // Arguments follow the constructor's order, which differs from the order the fields are read
    // above.
    return GitCommitResult(fromHead, toHead, message, resultCommitId, success)
}
