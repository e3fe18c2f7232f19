/*
 * Records one step execution on a worker, linking graph, step and worker ids with timestamps and
 * status.
 */
package circlet.pipelines.api

import circlet.platform.api.KotlinXDateTime

data class ManagedWorkerStepDTO(
    val graphExecutionId: String,
    val stepExecutionId: String,
    val workerId: String,
    val createdTime: KotlinXDateTime,
    val lastSeenTime: KotlinXDateTime,
    val status: String
)
