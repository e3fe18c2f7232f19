/*
 * One changed file in a commit, where either the old or the new side may be null.
 */
package circlet.client.api

data class GitCommitChange(
    val changeType: GitCommitChangeType,
    val old: GitFile?,
    val new: GitFile?,
    val revision: String,
    val diffSize: GitDiffSize?,
    val path: String?
)
