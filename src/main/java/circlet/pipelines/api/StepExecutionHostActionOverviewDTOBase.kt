/*
 * Groups overview records for step actions that run on a host. Each nested data class carries a
 * nullable display name, a finish state and host requirements, and adds the shared overview
 * interface for its kind of action.
 */
package circlet.pipelines.api

import platform.common.ApiFlagAnnotation

abstract class StepExecutionHostActionOverviewDTOBase : StepExecutionActionOverviewDTOBase(),
    ExecutionOverviewDTOBase.WithHostRequirements {
    data class KotlinScript(
        override val displayName: String?,
        val finishState: ExecutionStepFinishStateDTO,
        override val requirements: HostRequirementsDTO,
    ) : StepExecutionHostActionOverviewDTOBase(), CommonKotlinScriptActionOverview

    @ApiFlagAnnotation
    data class DockerCompose(
        override val displayName: String?,
        val finishState: ExecutionStepFinishStateDTO,
        override val requirements: HostRequirementsDTO,
    ) : StepExecutionHostActionOverviewDTOBase(), CommonDockerComposeActionOverview

    /**
     * Only the shell variant carries script details: the inline content and the location may each
     * be null, while args is always a non-null list.
     */
    data class ShellScript(
        override val displayName: String?,
        val finishState: ExecutionStepFinishStateDTO,
        override val requirements: HostRequirementsDTO,
        val content: String?,
        val location: String?,
        val args: List<String>,
    ) : StepExecutionHostActionOverviewDTOBase(), CommonShellScriptActionOverview
}
