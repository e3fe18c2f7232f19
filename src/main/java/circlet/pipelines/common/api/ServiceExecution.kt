/*
 * Identifies a service run by its graph, step and service execution ids.
 */
package circlet.pipelines.common.api

public data class ServiceExecution(
    public override val graphExecutionId: GraphExecId,
    public val stepExecutionId: StepExecId,
    public val serviceExecutionId: ServiceExecId
) : StepExecutionBase()
