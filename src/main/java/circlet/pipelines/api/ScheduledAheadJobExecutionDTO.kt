/*
 * Holds a count of job executions scheduled ahead, plus batches of the visible ones and of
 * suitable workers.
 */
package circlet.pipelines.api

import runtime.batch.Batch
import runtime.batch.emptyBatch

data class ScheduledAheadJobExecutionDTO(
    val totalAheadJobExecutionCount: Int,
    val visibleAheadJobExecutions: Batch<JobExecutionDTO>,
    val suitableWorkers: Batch<WorkerDTO>
) {
    companion object {
        /**
         * Shared instance with a zero count and both batches empty.
         */
        val empty = ScheduledAheadJobExecutionDTO(0, emptyBatch(), emptyBatch())
    }
}
