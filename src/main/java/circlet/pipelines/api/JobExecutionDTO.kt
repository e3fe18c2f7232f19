/*
 * Holds one job run as a serializable record: its ids, job name and branch, plus the status,
 * timing, change count and failure conditions that the three implemented interfaces expose to code
 * typed against them.
 */
package circlet.pipelines.api

import circlet.pipelines.common.api.ExecutionStatus
import circlet.platform.api.serialization.ApiSerializable

/**
 * The constructor declares no defaults, so every field must be given. Only triggeredTime is always
 * set among the times, and predictedEndTime belongs to none of the interfaces.
 */
@ApiSerializable
data class JobExecutionDTO(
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
    override val failureConditions: Collection<FailureConditionDTO>
) : JobExecutionWithTime, JobExecutionWithProblems, JobExecutionWithChangeSummary
