/*
 * Carries the same run fields as JobExecutionDTO plus the repository name and trigger information,
 * which let it also implement JobExecutionWithTrigger. Each instance stays an immutable
 * serializable data record.
 */
package circlet.pipelines.api

import circlet.pipelines.common.api.ExecutionStatus
import circlet.platform.api.serialization.ApiSerializable

/**
 * The first thirteen constructor parameters follow JobExecutionDTO's order. repository and
 * triggerInfo come last and are both non-null, so every item must name a repository and a trigger.
 */
@ApiSerializable
data class JobExecutionDetailedListItemDTO(
    val executionId: String,
    val executionNumber: Long,
    val jobId: String,
    val jobName: String,
    val projectId: String,
    val branch: String,
    override val status: ExecutionStatus,
    override val triggeredTime: Long,
    override val startedTime: Long?,
    override val finishedTime: Long?,
    override val changesCount: Int,
    @Suppress("DEPRECATION") val predictedEndTime: EstimationDTO?,
    override val failureConditions: Collection<FailureConditionDTO>,
    val repository: String,
    override val triggerInfo: TriggerDTO
) : JobExecutionWithTime, JobExecutionWithProblems, JobExecutionWithChangeSummary, JobExecutionWithTrigger
