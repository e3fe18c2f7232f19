/*
 * Wraps a single job execution record as an update value.
 */
package circlet.pipelines.api

data class NewUpdate(
    val jobExecution: JobExecutionDTO
)
