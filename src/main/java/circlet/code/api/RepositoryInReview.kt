/*
 * Names a repository in a review with its deleted flag; isExternal defaults to false when omitted.
 */
package circlet.code.api

data class RepositoryInReview(
    val name: String,
    val deleted: Boolean,
    val isExternal: Boolean = false
)
