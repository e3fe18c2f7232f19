/*
 * Shared groupings of execution and display statuses used when presenting executions.
 */
package circlet.pipelines.api

import circlet.client.api.automation.JobExecutionDisplayStatus
import circlet.pipelines.common.api.ExecutionStatus

/**
 * Holds the same three statuses as ExecutionState.SCHEDULED, but in a different order.
 */
val pendingStatuses = listOf(
    ExecutionStatus.SCHEDULED,
    ExecutionStatus.READY_TO_START,
    ExecutionStatus.PENDING
)

/**
 * A set, so membership checks do not depend on order.
 */
val waitingDisplayStatuses = setOf(JobExecutionDisplayStatus.WaitingForWorkers, JobExecutionDisplayStatus.NoSuitableWorkers)
