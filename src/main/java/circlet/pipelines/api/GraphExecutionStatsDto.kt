/*
 * Snapshot of one graph execution: id, status, start time and backend, with optional compute
 * resource, project and context type.
 */
package circlet.pipelines.api

import circlet.pipelines.common.api.ExecutionStatus
import circlet.platform.api.KDateTime

data class GraphExecutionStatsDto(
    val graphExecutionId: String,
    val status: ExecutionStatus,
    val startTime: KDateTime,
    val backend: String,
    val computeResourceId: String?,
    val projectKey: String?,
    val computeContextTypeId: String?
)
