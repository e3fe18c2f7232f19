/*
 * Converts a DSL evaluation record into a commit evaluation status: any variant other than
 * DslEvaluationDTO means not evaluated, and each of the three statuses maps to its counterpart
 * carrying the evaluation id.
 */
package circlet.pipelines.client

import circlet.automation.CommitEvaluationStatus
import circlet.pipelines.api.AbstractDslEvaluationDTO
import circlet.pipelines.api.DslEvaluationStatus

internal fun AbstractDslEvaluationDTO.toCommitEvaluationStatus(): CommitEvaluationStatus {
    val dsl = this as? AbstractDslEvaluationDTO.DslEvaluationDTO ?: return CommitEvaluationStatus.NotEvaluated
    val id = dsl.evaluationId
    return when (dsl.status) {
        DslEvaluationStatus.PROCESSING -> CommitEvaluationStatus.Processing(id)
        DslEvaluationStatus.FAILED -> CommitEvaluationStatus.Failed(id)
        DslEvaluationStatus.SUCCEEDED -> CommitEvaluationStatus.Succeeded(id)
    }
}
