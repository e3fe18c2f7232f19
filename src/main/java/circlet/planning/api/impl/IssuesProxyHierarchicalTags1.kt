/*
 * Routes the hierarchical tags request through the decorator. The result builder takes query
 * before project, so the argument order changes here.
 */
package circlet.planning.api.impl

import circlet.client.api.ProjectIdentifier
import runtime.batch.BatchInfo

internal suspend fun IssuesProxy.hierarchicalTags(
    project: ProjectIdentifier?,
    query: String?,
    batchInfo: BatchInfo?
) = decorator.execute {
    hierarchicalTagsResult(this, query, project, batchInfo)
}
