/*
 * Records a container step's action as a Kotlin or a shell script, each with the same ids,
 * optional name and times, status and finish state.
 */
package circlet.pipelines.api

import circlet.pipelines.common.api.ActionExecutionStatus

sealed class ContainerAction {
    data class KotlinScript(
        val stepExecutionId: String,
        val metaId: String,
        val displayName: String?,
        val startTime: Long?,
        val finishTime: Long?,
        val status: ActionExecutionStatus,
        val finishState: ExecutionStepFinishStateDTO
    ) : ContainerAction()

    /**
     * Only the subclass distinguishes this from KotlinScript, since the fields match.
     */
    data class ShellScript(
        val stepExecutionId: String,
        val metaId: String,
        val displayName: String?,
        val startTime: Long?,
        val finishTime: Long?,
        val status: ActionExecutionStatus,
        val finishState: ExecutionStepFinishStateDTO,
    ) : ContainerAction()
}
