package circlet.pipelines.api

sealed class StepExecutionContainerActionOverviewDTOBase() : StepExecutionActionOverviewDTOBase() {
    /**
     * Content and location are both nullable, so either may describe the script source.
     */
    data class ShellScript(
        override val displayName: String?,
        override val finishState: ExecutionStepFinishStateDTO,
        override val content: String?,
        override val location: String?,
        override val args: List<String>
    ) : StepExecutionContainerActionOverviewDTOBase(), CommonShellScriptActionOverview

    /**
     * Carries only the name and finish state, with no script content.
     */
    data class KotlinScript(
        override val displayName: String?,
        override val finishState: ExecutionStepFinishStateDTO
    ) : StepExecutionContainerActionOverviewDTOBase(), CommonKotlinScriptActionOverview
}
