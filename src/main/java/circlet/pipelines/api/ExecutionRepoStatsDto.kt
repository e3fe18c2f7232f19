/*
 * Per-repository execution counts and average schedule time, listing each related project as an id
 * paired with its key.
 */
package circlet.pipelines.api

import circlet.client.api.ProjectKey

data class ExecutionRepoStatsDto(
    val repositoryId: String,
    val repoName: String,
    val projectIdToKey: List<Pair<String, ProjectKey>>,
    val scheduledExecutions: Int,
    val runningExecutions: Int,
    val averageScheduleTime: Long
)
