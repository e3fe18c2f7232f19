/*
 * Pairs a commit id with a list of branch entries.
 */
package circlet.client.api

data class CommitBranches(
    val commitId: String,
    val branches: List<BranchInfo>
) {
}
