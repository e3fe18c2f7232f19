/*
 * Describes a single job run in full: status and times, every repository involved, the workers
 * used, the branch and commit, trigger, failure conditions, granted rights and who stopped the
 * run.
 */
package circlet.pipelines.api

import circlet.client.api.CPrincipal
import circlet.pipelines.common.api.ExecutionStatus
import circlet.platform.api.serialization.ApiSerializable

/**
 * branch and commit are overrides here, needed by JobExecutionWithChangeDetails, unlike the plain
 * fields in the list DTOs. isRepositoryDeleted flags the repository named by repository. stoppedBy
 * is nullable, and there is no predictedEndTime field.
 */
@ApiSerializable
data class JobExecutionDetailsDTO(
    val executionId: String,
    val executionNumber: Long,
    val jobId: String,
    val jobName: String,
    val projectId: String,
    override val status: ExecutionStatus,
    override val triggeredTime: Long,
    override val startedTime: Long?,
    override val finishedTime: Long?,
    val repositories: List<RepositoryDTO>,
    val usedWorkers: List<WorkerDTO>,
    val repository: String,
    val isRepositoryDeleted: Boolean,
    override val branch: String,
    override val commit: String,
    @Suppress("DEPRECATION") val changesFromExclude: String,
    override val changesCount: Int,
    override val triggerInfo: TriggerDTO,
    override val failureConditions: Collection<FailureConditionDTO>,
    val permissionsGranted: Collection<JobExecRightDTO>,
    val stoppedBy: CPrincipal?
) : JobExecutionWithProblems, JobExecutionWithTime, JobExecutionWithChangeDetails, JobExecutionWithTrigger
