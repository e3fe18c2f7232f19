/*
 * Internal API behind the code view, each suspend call scoped by project key and repository name.
 * It offers a channel of branch heads, commit message unfurls, batched or paged commit graph
 * loading, and commit lookup by id.
 */
package circlet.code.api

import circlet.client.api.ProjectKey
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface CodeViewInternalService : Api {
    /**
     * The subscription covers only the branch names listed, under the given lifetime source.
     */
    suspend fun subscribeBranchHeads(
        lifetime: LifetimeSource,
        projectKey: ProjectKey,
        repositoryName: String,
        branches: List<String>
    ): InitializedChannel<GitCommitBranchHeads, List<GitCommitBranchHeads>>

    suspend fun getCommitMessageUnfurls(
        projectKey: ProjectKey,
        repositoryName: String,
        ids: List<String>
    ): List<GitCommitWithMessageUnfurls>

    /**
     * Batch loading takes both a head and a base revision name, while loadCommitGraphPage takes
     * just an optional head revision.
     */
    suspend fun loadCommitGraphBatch(
        batchInfo: BatchInfo,
        projectKey: ProjectKey,
        repositoryName: String,
        headRevName: String,
        baseRevName: String
    ): Batch<GitCommitWithGraph>

    /**
     * Looks the commits up by their ids; each result pairs a commit id with the id found for it,
     * or null.
     */
    suspend fun findCommitsByIds(
        projectKey: ProjectKey,
        repositoryName: String,
        ids: List<String>
    ): List<Pair<String, String?>>

    /**
     * headRev may be null; like the batch loader, this pages through BatchInfo and returns commits
     * with graph data.
     */
    suspend fun loadCommitGraphPage(
        batchInfo: BatchInfo,
        projectKey: ProjectKey,
        repositoryName: String,
        headRev: String?
    ): Batch<GitCommitWithGraph>
}
