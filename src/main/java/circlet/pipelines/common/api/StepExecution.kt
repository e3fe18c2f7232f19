/*
 * Identifies a step execution by its graph and step execution ids.
 */
package circlet.pipelines.common.api

public data class StepExecution(
    public override val graphExecutionId: GraphExecId,
    public val stepExecutionId: StepExecId
) : StepExecutionBase()
