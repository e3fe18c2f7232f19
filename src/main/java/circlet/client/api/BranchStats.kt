/*
 * Counts of commits ahead of and behind a base, and whether the branch has my commits.
 */
package circlet.client.api

data class BranchStats(
    val ahead : Int,
    val hasMyCommits : Boolean,
    val behind : Int

)
