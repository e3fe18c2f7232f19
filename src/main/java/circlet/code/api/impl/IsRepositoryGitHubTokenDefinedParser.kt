/*
 * Reads the isRepositoryGitHubTokenDefined reply as a Boolean through
 * JsonRequestWrapper.parseBoolean, as the webhook-secret check does; the call context is not used.
 */
package circlet.code.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal class IsRepositoryGitHubTokenDefinedParser : suspend (JsonElement, CallContext) -> Boolean {
    override suspend fun invoke(input: JsonElement, callContext: CallContext): Boolean {
        return JsonRequestWrapper.parseBoolean(input)
    }
}
