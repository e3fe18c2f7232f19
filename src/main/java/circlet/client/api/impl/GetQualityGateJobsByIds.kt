/*
 * Fetches quality gate jobs by id through the decorator, leaving the request body to
 * qualityGateJobsByIdsParameters and parsing the reply with the same parseQualityGateJobs that
 * getQualityGateJobs uses.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.platform.api.CallContext
import circlet.platform.client.ApiService
import runtime.json.JsonElement

internal suspend fun RepositoryServiceProxy.getQualityGateJobsByIds(
    repository: String?,
    project: ProjectKey?,
    ids: List<String>?
): List<*> {
    val result = decorator.execute {
        service.callNotNull(
            "RepositoryService",
            "getQualityGateJobsByIds",
            qualityGateJobsByIdsParameters(repository, project, ids),
            true
        ) { element: JsonElement, callContext: CallContext -> element.parseQualityGateJobs(callContext) }
    }
    return result
}
