package circlet.code.api.impl

import circlet.client.api.ProjectIdentifier
import runtime.json.json

/**
 * Each instance is one deferred call: invoking it sends a single validateCodeOwnersInBranch
 * request with the captured repository, branch and project.
 */
internal class ValidateCodeOwnersResult(val proxy: CodeReviewServiceProxy, val repositoryName: String, val branch: String, val project: ProjectIdentifier?) : suspend () -> String {
    override suspend fun invoke(): String {
        return proxy.apiService.callNotNullDefaults<String>("CodeReviewService", "validateCodeOwnersInBranch", json {
        // "project" is always written as an object; it stays empty when no project is given
        "project" {
            obj {
                // Project fields are added only when a project is present.
                project?.let { applyProjectIdentifier(it, this, proxy.apiService.serializationRegistry) }
            }
        }
        "repositoryName" %= repositoryName
        "branch" %= branch }, true, ValidateCodeOwnersResultParser())
    }
}
