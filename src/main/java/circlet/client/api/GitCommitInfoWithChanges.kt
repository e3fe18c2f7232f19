/*
 * Bundles commit metadata with its complete change list and that list's overflow flag.
 */
package circlet.client.api

data class GitCommitInfoWithChanges(
        val commit: GitCommitInfo,
        val changes: GitCommitChanges
)
