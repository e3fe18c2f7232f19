/*
 * Binds tracing messages to one step execution through its id pair.
 */
package circlet.pipelines.common.api

public data class StepExecutionBinding(
    val stepExecution: StepExecIdPair
) : TracingBinding() {
    public companion object
}
