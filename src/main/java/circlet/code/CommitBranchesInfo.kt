/*
 * Which branches contain a commit, whether it is reachable, and whether to suggest a merge
 * request.
 */
package circlet.code

data class CommitBranchesInfo(
    val branchHeads: List<String>,
    val defaultBranch: String?,
    val isReachable: Boolean,
    val suggestCreatingMergeRequest: Boolean
)
