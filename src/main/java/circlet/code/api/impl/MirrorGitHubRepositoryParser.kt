/*
 * Adapts parseRepositoryInfo to the parser function type the service call expects, so a
 * mirrorGitHubRepository reply is read as PR_RepositoryInfo together with its call context.
 */
package circlet.code.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.impl.parseRepositoryInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Delegates all field handling to parseRepositoryInfo.
 */
internal class MirrorGitHubRepositoryParser : suspend (JsonElement, CallContext) -> PR_RepositoryInfo {
    override suspend fun invoke(input: JsonElement, callContext: CallContext): PR_RepositoryInfo {
        return parseRepositoryInfo(input, callContext)
    }
}
