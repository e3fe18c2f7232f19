/*
 * Reads the outcome of a Git rebase from JSON: a success flag, a message and an optional list of
 * commit ids, passed to GitRebaseResult in that order.
 */
package circlet.client.api.compat.impl

import androidx.profileinstaller.CommonHelpers
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText
import runtime.json.elements
import runtime.json.getElement
import circlet.client.api.GitRebaseResult

suspend fun parse_GitRebaseResult(element: JsonElement): GitRebaseResult {
    // Each scalar field must be a JsonValue, or the cast throws; resultCommitIds is optional.
    val success = (CommonHelpers.getJsonElement(element, "success") as JsonValue).asBoolean()
    val message = (CommonHelpers.getJsonElement(element, "message") as JsonValue).asText()
    // A missing key gives null, not an empty list; ["a","b"] gives listOf("a", "b").
    val resultCommitIds = element.asObject().getElement("resultCommitIds")?.let { (it as JsonArray).elements().map { (it as JsonValue).asText() } }
    return GitRebaseResult(success, message, resultCommitIds)
}
