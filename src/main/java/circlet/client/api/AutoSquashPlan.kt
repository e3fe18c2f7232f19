/*
 * Plan made of items, each pairing one commit with a list of amend commits.
 */
package circlet.client.api

data class AutoSquashPlan(
    val items: List<AutoSquashPlan.Item>
) {
    data class Item(
        val commit: GitCommitInfo,
        val amend: List<GitCommitInfo>
    )
}
