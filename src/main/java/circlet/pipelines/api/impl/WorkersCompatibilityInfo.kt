/*
 * Asks the JobService for worker compatibility of a job on a given project and branch, and returns
 * the parsed list. The request writes the same project, jobId and branch fields as the start call.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.types.Branch

/**
 * @see JobService.workersCompatibilityInfo
 */
private suspend fun JobServiceProxy.workersCompatibilityInfo(
    project: ProjectIdentifier?,
    jobId: String?,
    branch: Branch?
): List<*> {
    return decorator.decorate {
        // Unlike start, the response parser here receives the call context as well as the JSON.
        service.callNotNullDefaults("JobService", "workersCompatibilityInfo", jsonRequestBuilder {
            writeO("project") {
                if (project != null) writeProjectIdentifier(project, it, service.serializationRegistry)
            }
            writeNN("jobId", jobId)
            writeO("branch") {
                if (branch != null) writeBranch(branch, it, service.serializationRegistry)
            }
        }, true) { json, ctx -> json.parseWorkersCompatibility(ctx) }
    }
}
