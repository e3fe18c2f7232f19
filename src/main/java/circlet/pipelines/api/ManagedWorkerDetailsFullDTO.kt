/*
 * Bundles a worker's details, its optional instance details and its step executions.
 */
package circlet.pipelines.api

data class ManagedWorkerDetailsFullDTO(
    val workerDTO: ManagedWorkerDetailsDTO,
    val workerInstanceDTO: ManagedWorkerInstanceDetailsDTO?,
    val stepExecutions: List<ManagedWorkerStepDTO>
)
