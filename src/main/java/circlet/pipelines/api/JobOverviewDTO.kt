/*
 * Overview of one job: the job, its current revision, its last finished execution and its ongoing
 * executions.
 */
package circlet.pipelines.api

import platform.common.ApiFlagAnnotation

/**
 * currentRevision is gated by the JobOverviewDTOFlag.Initial flag. Both it and
 * lastFinishedExecution may be null.
 */
data class JobOverviewDTO(
    val job: JobDTO,
    @ApiFlagAnnotation(JobOverviewDTOFlag.Initial::class) val currentRevision: CurrentJobRevisionDTO?,
    val lastFinishedExecution: JobExecutionDTO?,
    val ongoingExecutions: Collection<JobExecutionDTO>
)
