/*
 * Points to one commit by repository id and commit id.
 */
package circlet.code.api

data class ReviewCommit(
    val repositoryId: String,
    val commitId: String
)
