/*
 * Pairs one step with service container entries and stored log batch names.
 */
package circlet.pipelines.api

data class ExecutionMessages(
    val stepExecutionBase: ExecutionDTOBase.Step,
    val serviceMessages: List<ExecutionDTOBase.Step.Container>,
    val storedLogBatchNames: List<String>
)
