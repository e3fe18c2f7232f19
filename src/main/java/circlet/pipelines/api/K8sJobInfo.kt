/*
 * Job snapshot for a task with its location, containers, status, labels, and start and stop times
 * as Long values. Because containers is an Array, the data class equals compares it by reference.
 */
package circlet.pipelines.api

data class K8sJobInfo(
    val taskId: String,

    val location: K8sLocationInfo?,

    val containers: Array<K8sContainerInfo>?,

    val status: String?,

    val labels: K8sEventLabels?,

    val startedAt: Long?,

    val stoppedAt: Long?,
)
