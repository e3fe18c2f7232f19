/*
 * Pairs a job with its last execution, which is null when there is none.
 */
package circlet.pipelines.api

data class JobWithLastExecutionDTO(
    val job: JobDTO,
    val execution: JobExecutionDTO?,
)
