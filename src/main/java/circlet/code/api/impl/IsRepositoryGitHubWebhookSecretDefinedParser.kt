/*
 * Reads the isRepositoryGitHubWebhookSecretDefined reply as a Boolean via
 * JsonRequestWrapper.parseBoolean; the call context passed in goes unused.
 */
package circlet.code.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class IsRepositoryGitHubWebhookSecretDefinedParser : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(input: JsonElement, callContext: CallContext): Boolean {
        return JsonRequestWrapper.parseBoolean(input)
    }
}
