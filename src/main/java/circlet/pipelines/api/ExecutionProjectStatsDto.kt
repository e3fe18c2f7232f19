/*
 * Per-project execution counts and an average schedule time, carried as one immutable record.
 */
package circlet.pipelines.api

import circlet.client.api.ProjectKey

data class ExecutionProjectStatsDto(
    val projectId: String,
    val projectKey: ProjectKey,
    val projectName: String,
    val scheduledExecutions: Int,
    val runningExecutions: Int,
    val averageScheduleTime: Long
)
