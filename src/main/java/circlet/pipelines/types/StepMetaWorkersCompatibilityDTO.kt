/*
 * Pairs one step's metadata with a list of worker compatibility entries.
 */
package circlet.pipelines.types

public data class StepMetaWorkersCompatibilityDTO(
    val stepMetaBaseDTO: StepMetaBaseDTO,
    val workerCompatibilityDTO: List<WorkerCompatibilityDTO>,
)
