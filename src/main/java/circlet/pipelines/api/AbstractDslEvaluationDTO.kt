/*
 * Models a DSL evaluation as a sealed set of cases, here a data-free singleton and a full record,
 * so a when over it can be exhaustive.
 */
package circlet.pipelines.api

sealed class AbstractDslEvaluationDTO
{
    object NoEvaluationDTO: AbstractDslEvaluationDTO()

    data class DslEvaluationDTO (
        val repoName: String,
        val branch: String,
        val commit: String,
        val blob: String,
        val status: DslEvaluationStatus,
        val evaluationId: String,
    ): AbstractDslEvaluationDTO()
}
