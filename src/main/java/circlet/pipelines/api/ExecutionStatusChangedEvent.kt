/*
 * Event wrapping the job execution whose status changed, as a PipelinesFluxEvent subtype.
 */
package circlet.pipelines.api

data class ExecutionStatusChangedEvent(val execution: JobExecutionDTO) : PipelinesFluxEvent()
