/*
 * Pairs a repository string with a commit id string, with structural equality.
 */
package circlet.common.commits

data class RepositoryCommitId(
    val repository: String,
    val commitId: String
)
