/*
 * Pairs a worker record with its instance record, which may be null.
 */
package circlet.pipelines.api

data class ManagedWorkerFullDTO(
    val workerDTO: ManagedWorkerDTO,
    val workerInstanceDTO: ManagedWorkerInstanceDTO?
)
