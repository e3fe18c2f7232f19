/*
 * Ties a commit file change to the string that identifies its repository.
 */
package circlet.client.api

data class GitCommitChangeInRepository(
    val repository: String,
    val change: GitCommitChange
)
