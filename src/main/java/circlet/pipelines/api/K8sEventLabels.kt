/*
 * Three optional string labels on an event: startedBy, the step execution and the graph execution.
 */
package circlet.pipelines.api

data class K8sEventLabels(
    val startedBy: String?,

    val stepExec: String?,

    val graphExec: String?,
)
