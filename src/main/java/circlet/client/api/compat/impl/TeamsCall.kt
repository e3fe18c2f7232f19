/*
 * Forwards the query, archived flag and paging info to teamsResult, then casts the untyped result
 * to a nullable Batch.
 */
package circlet.client.api.compat.impl

import runtime.batch.Batch
import runtime.batch.BatchInfo

internal suspend fun TeamDirectoryCompatProxy.teams(
    query: String,
    withArchived: Boolean,
    batchInfo: BatchInfo?
): Batch<*>? {
    return teamsResult(query = query, withArchived = withArchived, batchInfo = batchInfo) as Batch<*>?
}
