/*
 * Sends a resetExecutionNumber request naming the job by project key and job id, together with the
 * new execution number; the response is not parsed.
 */
package circlet.pipelines.api.impl

import circlet.client.api.ProjectKey

/**
 * @see JobService.resetExecutionNumber
 */
private suspend fun JobServiceProxy.resetExecutionNumberResult(jobId: String?, projectKey: ProjectKey?, executionNumber: Long) {
    service.callDefaults("JobService", "resetExecutionNumber", jsonRequestBuilder {
        writeO("projectKey") {
            if (projectKey != null) writeProjectKey(projectKey, it, service.serializationRegistry)
        }
        writeNN("jobId", jobId)
        writeNN("executionNumber", executionNumber)
    }, true)
}
