/*
 * Pairs a step execution id with the id of its graph execution.
 */
package circlet.pipelines.common.api

public data class StepExecIdPair(
    val graphExecId: GraphExecId,
    val stepExecId: StepExecId
)
