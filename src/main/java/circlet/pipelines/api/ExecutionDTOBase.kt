/*
 * Models a job execution as a sealed tree with two levels. Step has three kinds and Action has
 * three kinds. A Host step nests its actions, while a Container step nests ContainerAction entries
 * and service containers. Both levels are sealed, so a `when` over ExecutionDTOBase, Step or
 * Action can be exhaustive without an else branch, and adding a subclass makes every such `when`
 * fail to compile until it covers the new case.
 */
package circlet.pipelines.api

import circlet.pipelines.common.api.ActionExecutionStatus
import circlet.pipelines.common.api.ExecutionStatus

import platform.common.IgnoreTrackingInApiFlagTest

@IgnoreTrackingInApiFlagTest
sealed class ExecutionDTOBase {
    /**
     * Steps carry ExecutionStatus while actions carry ActionExecutionStatus, so status handling
     * has to branch on the level before reading it.
     */
    sealed class Step : ExecutionDTOBase() {
        /**
         * Only Host holds plain Action values, and any Action kind fits, including
         * Action.DockerCompose; start and finish times are nullable.
         */
        data class Host(
                val id: String,
                val displayName: String,
                val status: ExecutionStatus,
                val startTime: Long?,
                val finishTime: Long?,
                val finishState: ExecutionStepFinishStateDTO,
                val actions: List<Action>
        ) : Step()

        /**
         * Unlike Host, its nested actions are ContainerAction values rather than Action, and it
         * carries service containers alongside its image.
         */
        data class Container(
                val id: String,
                val displayName: String,
                val status: ExecutionStatus,
                val startTime: Long?,
                val finishTime: Long?,
                val finishState: ExecutionStepFinishStateDTO,
                val image: String,
                val entryPoint: String?,
                val services: List<ServiceContainerDTO>,
                val actions: List<ContainerAction>
        ) : Step()

        /**
         * Shares its simple name with Action.DockerCompose, so it is referred to as
         * Step.DockerCompose wherever both are in scope; it has services but no actions or image.
         */
        data class DockerCompose(
                val id: String,
                val displayName: String,
                val status: ExecutionStatus,
                val startTime: Long?,
                val finishTime: Long?,
                val finishState: ExecutionStepFinishStateDTO,
                val services: List<ServiceContainerDTO>
        ) : Step()
    }

    @IgnoreTrackingInApiFlagTest
    sealed class Action : ExecutionDTOBase() {
        @IgnoreTrackingInApiFlagTest
        data class KotlinScript(
            val id: String,
            val displayName: String,
            val status: ActionExecutionStatus,
            val startTime: Long?,
            val finishTime: Long?,
            val finishState: ExecutionStepFinishStateDTO
        ) : Action()

        @IgnoreTrackingInApiFlagTest
        data class ShellScript(
            val id: String,
            val displayName: String,
            val status: ActionExecutionStatus,
            val startTime: Long?,
            val finishTime: Long?,
            val finishState: ExecutionStepFinishStateDTO
        ) : Action()

        /**
         * Same fields as the script actions plus service containers.
         */
        @IgnoreTrackingInApiFlagTest
        data class DockerCompose(
            val id: String,
            val displayName: String,
            val status: ActionExecutionStatus,
            val startTime: Long?,
            val finishTime: Long?,
            val finishState: ExecutionStepFinishStateDTO,
            val services: List<ServiceContainerDTO>
        ) : Action()
    }
}
