/*
 * Data record of one GitHub collaborator's name, email and avatar URL.
 */
package circlet.code.api

data class GitHubCollaborator(
    val name: String,
    val email: String,
    val avatarUrl: String,
)
