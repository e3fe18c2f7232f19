package circlet.pipelines.common.api

/**
 * Anything that belongs to one graph (job) execution.
 */
public abstract class GraphExecutionBase {
    public abstract val graphExecutionId: GraphExecId
}
