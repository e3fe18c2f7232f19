/*
 * Event that carries the full WorkerDTO of a worker that changed.
 */
package circlet.pipelines.api

data class WorkerChangedEvent(val worker: WorkerDTO)
