/*
 * Describes one step run on a worker, tied to its project, repository, job and job execution, with
 * status, timing and finish state.
 */
package circlet.pipelines.api

import circlet.client.api.PR_Project
import circlet.pipelines.common.api.ExecutionStatus
import circlet.pipelines.types.RepositoryInProject
import circlet.platform.api.Ref

/**
 * The created time is always set, while the start and finish times may be null.
 */
data class WorkerExecutionStepDTO(
    val project: Ref<PR_Project>,
    val repository: RepositoryInProject,
    val jobId: String,
    val jobExecutionId: String,
    val stepExecutionId: String,
    val jobName: String,
    val displayName: String,
    val status: ExecutionStatus,
    val createdTime: Long,
    val startTime: Long?,
    val finishTime: Long?,
    val finishState: ExecutionStepFinishStateDTO
)
