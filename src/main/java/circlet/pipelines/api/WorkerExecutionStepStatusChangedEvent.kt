/*
 * Wraps a changed worker step as an event in the pipelines event hierarchy.
 */
package circlet.pipelines.api

data class WorkerExecutionStepStatusChangedEvent(val execution: WorkerExecutionStepDTO) : PipelinesFluxEvent()
