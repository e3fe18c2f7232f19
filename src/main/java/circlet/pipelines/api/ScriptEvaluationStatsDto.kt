/*
 * Flat summary of one script evaluation: its id, status, repository and commit, trigger time, a
 * start time that may be null, and project id to key pairs.
 */
package circlet.pipelines.api

import circlet.client.api.ProjectKey
import circlet.pipelines.common.api.ExecutionStatus
import circlet.platform.api.KDateTime

/**
 * Project ids and keys are kept as a list of pairs rather than a map, so order is kept and
 * duplicates are not merged.
 */
data class ScriptEvaluationStatsDto(
    val scriptEvaluationId: ScriptEvaluationGlobalIdentifier,
    val status: ExecutionStatus,
    val projectIdToKey: List<Pair<PR_ProjectIdentifier, ProjectKey>>,
    val repositoryId: String,
    val repositoryName: String,
    val commit: String,
    val triggerTime: KDateTime,
    val startTime: KDateTime?
)
