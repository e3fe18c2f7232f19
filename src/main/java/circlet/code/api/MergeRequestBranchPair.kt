/*
 * Groups a merge request's repository with its source and target branch names and source ref;
 * repository id, branch details and merged or stale flags may be null.
 */
package circlet.code.api

data class MergeRequestBranchPair(
    val repositoryId: String?,
    val repository: String,
    val sourceBranch: String,
    val targetBranch: String,
    val sourceBranchRef: String,
    val sourceBranchInfo: MergeRequestBranch?,
    val targetBranchInfo: MergeRequestBranch?,
    val isMerged: Boolean?,
    val isStale: Boolean?
)
