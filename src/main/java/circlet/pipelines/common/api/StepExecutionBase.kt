/*
 * Abstract step-level layer over GraphExecutionBase, whose subclasses override graphExecutionId.
 */
package circlet.pipelines.common.api

public abstract class StepExecutionBase : GraphExecutionBase()
