/*
 * Serves as the entry point for filtered heads. It hands getFilteredHeadsResult, with the same
 * arguments unchanged, to callExecutor and returns what the executor yields.
 */
package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.RefsType
import runtime.batch.BatchInfo

public suspend fun CodeViewServiceProxy.getFilteredHeads(
    repository: String,
    refTypes: Collection<RefsType>?,
    filter: String,
    projectKey: ProjectKey?,
    batchInfo: BatchInfo?
): BatchModificationResult<BranchMeta>? {
    return callExecutor.execute { getFilteredHeadsResult(repository, refTypes, filter, projectKey, batchInfo) }
}
