/*
 * A list of commit changes, together with a flag that marks overflow.
 */
package circlet.client.api

data class GitCommitChanges(
    val changes: List<GitCommitChange>,
    val overflow: Boolean
)
