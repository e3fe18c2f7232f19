/*
 * Identifies a step action by its graph, step and action ids, and also implements ActionContainer.
 */
package circlet.pipelines.common.api

public data class StepExecutionAction(
    public override val graphExecutionId: GraphExecId,
    public val stepExecutionId: StepExecId,
    public val stepExecutionActionId: StepExecActionId
) : StepExecutionBase(), ActionContainer
