/*
 * Declares a suspend HTTP API for code-view work on a project's repositories: listing committers,
 * creating a branch and listing commits in batches. An implementation must supply getCommitters,
 * createBranch and listCommits_Deprecated. Only committers has a body.
 */
package circlet.client.api.compat

import circlet.client.api.GitCommitterProfile
import circlet.client.api.ProjectKey
import circlet.platform.api.Api
import circlet.platform.api.ApiExtended
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.OldHttpApi
import circlet.client.api.ProjectIdentifier
import runtime.batch.Batch
import runtime.batch.BatchInfo

@ApiExtended
@HttpApi
@OldHttpApi
interface CodeViewCompat : Api {
    /**
     * Forwards its arguments to getCommitters. Its declared result is nullable, but this body
     * never returns null because the delegate's list is non-null.
     */
    @Deprecated("")
    suspend fun committers(project: ProjectKey, repository: String, query: String?): List<GitCommitterProfile>? = getCommitters(project, repository, query)

    suspend fun getCommitters(key: ProjectKey, repository: String, query: String?): List<GitCommitterProfile>

    suspend fun createBranch(key: ProjectKey?, repository: String, branch: String, commit: String)

    /**
     * The result is a Batch of unspecified element type. Both batchInfo and id may be null.
     */
    suspend fun listCommits_Deprecated(
        repository: String,
        query: String?,
        batchInfo: BatchInfo?,
        id: ProjectIdentifier?,
    ): Batch<*>
}
