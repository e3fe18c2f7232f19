/*
 * Pairs one step execution and its metadata with a compatibility result for each worker.
 */
package circlet.pipelines.types

data class StepWorkersCompatibilityDTO(
    val stepExecutionId: String,
    val stepMetaBaseDTO: StepMetaBaseDTO,
    val workerCompatibilityDTO: List<WorkerCompatibilityDTO>
)
