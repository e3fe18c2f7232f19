package circlet.client.api.compat.impl

import androidx.profileinstaller.d_2
import runtime.json.JsonElement
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asText
import circlet.client.api.GitRebaseResult

suspend fun parse_GitRebaseResult(element: JsonElement): GitRebaseResult {
    // Each field must be a scalar JsonValue, or the cast throws. details is parsed by its own
    // helper.
    val success = (d_2.t(element, "success") as JsonValue).asBoolean()
    val message = (d_2.t(element, "message") as JsonValue).asText()
    val details = d_2.t(element, "details").parseGitRebaseDetails()
    return GitRebaseResult(success, message, details)
}
