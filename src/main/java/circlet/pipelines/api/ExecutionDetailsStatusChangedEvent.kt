/*
 * A PipelinesFluxEvent carrying the details of a job execution whose status changed.
 */
package circlet.pipelines.api

data class ExecutionDetailsStatusChangedEvent(val execution: JobExecutionDetailsDTO) : PipelinesFluxEvent()
