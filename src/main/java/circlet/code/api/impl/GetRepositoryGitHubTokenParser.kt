/*
 * Turns a token-check reply object into GitHubTokenProps, where "verified" must be present and
 * "message" may be absent.
 */
package circlet.code.api.impl

import circlet.code.api.GitHubTokenProps
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asText
import runtime.json.getElement

internal class GetRepositoryGitHubTokenParser : suspend (JsonElement, CallContext) -> GitHubTokenProps {
    override suspend fun invoke(input: JsonElement, callContext: CallContext): GitHubTokenProps {
        val json = input as JsonObject
        // A missing "verified" fails here through !!, and a non-object input has already failed at
        // the cast above; {"verified": true} yields GitHubTokenProps(null, true).
        val verified = (getElement("verified", json)!! as JsonValue).asBoolean()
        val message = getElement("message", json)?.let { (it as JsonValue).asText() }
        return GitHubTokenProps(message, verified)
    }
}
