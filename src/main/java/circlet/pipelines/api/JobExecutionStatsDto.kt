/*
 * Summary row for one job execution: its status, project and repository identity, job name, commit
 * and timing.
 */
package circlet.pipelines.api

import circlet.client.api.ProjectKey
import circlet.pipelines.common.api.ExecutionStatus
import circlet.platform.api.KDateTime

/**
 * triggerTime is always present, but startTime may be null. The project is given both as a plain
 * String id and as a typed ProjectKey.
 */
data class JobExecutionStatsDto (
    val jobExecutionId: String,
    val jobId : String,
    val status: ExecutionStatus,
    val projectId: String,
    val projectKey: ProjectKey,
    val projectName: String,
    val repositoryName: String,
    val jobName: String,
    val commit: String,
    val triggerTime: KDateTime,
    val startTime: KDateTime?
)
