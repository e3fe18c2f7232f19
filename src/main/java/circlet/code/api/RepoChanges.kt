/*
 * Bundles head changes, commits with their changes, and a total new-commit count.
 */
package circlet.code.api

import circlet.client.api.GitCommitInfoWithChanges

data class RepoChanges(
        val heads: List<RepoHeadsChange>,
        val commits: List<GitCommitInfoWithChanges>,
        val totalNewCommits: Int
)
