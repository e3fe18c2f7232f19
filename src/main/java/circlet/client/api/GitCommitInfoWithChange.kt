/*
 * Bundles commit metadata with at most one file change, which may be null.
 */
package circlet.client.api

data class GitCommitInfoWithChange(
        val commit: GitCommitInfo,
        val change: GitCommitChange?
)
