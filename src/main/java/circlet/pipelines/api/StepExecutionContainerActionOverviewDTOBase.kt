/*
 * Container step action overviews come in two variants, shell script and Kotlin script, each with
 * a nullable display name and a finish state.
 */
package circlet.pipelines.api

sealed class StepExecutionContainerActionOverviewDTOBase() : StepExecutionActionOverviewDTOBase() {
    /**
     * Content and location are both nullable, while args is always a list, possibly empty.
     */
    data class ShellScript(
        override val displayName: String?,
        val finishState: ExecutionStepFinishStateDTO,
        val content: String?,
        val location: String?,
        val args: List<String>
    ) : StepExecutionContainerActionOverviewDTOBase(), CommonShellScriptActionOverview

    /**
     * Kotlin script variant carries no script body or arguments.
     */
    data class KotlinScript(
        override val displayName: String?,
        val finishState: ExecutionStepFinishStateDTO
    ) : StepExecutionContainerActionOverviewDTOBase(), CommonKotlinScriptActionOverview
}
