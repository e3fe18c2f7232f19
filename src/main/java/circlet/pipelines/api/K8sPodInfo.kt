/*
 * Pod-level snapshot of a task. Because containers is an Array, equals compares it by reference.
 */
package circlet.pipelines.api

data class K8sPodInfo(
    val taskId: String,

    val graphExec: GraphExecutionDTO?,

    val status: PodStatus?,

    val message: String?,

    val containers: Array<K8sContainerInfo>?,
)
