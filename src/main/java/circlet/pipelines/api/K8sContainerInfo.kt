/*
 * Snapshot of one container of a task, with a nullable execution, pod status, exit code, reason,
 * message, and start and stop times.
 */
package circlet.pipelines.api

import circlet.platform.api.KotlinXDateTime

data class K8sContainerInfo(
    val taskId: String,

    val graphExec: GraphExecutionDTO?,

    val name: String,

    val lastStatus: PodStatus?,

    val exitCode: Int?,

    val reason: String?,

    val message: String?,

    val startedAt: KotlinXDateTime?,

    val stoppedAt: KotlinXDateTime?,
)
