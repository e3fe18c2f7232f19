/*
 * Commit id with its branch heads, merge-request branches and two reachability flags.
 */
package circlet.code.api

data class GitCommitBranchHeads(
    val id: String,
    val branchHeads: List<String>,
    val branchesWithMergeRequests: List<String>,
    val isReachable: Boolean,
    val isReachableFromDefault: Boolean
) {
    companion object
}
