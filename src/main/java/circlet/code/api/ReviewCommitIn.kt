/*
 * Identifies a commit by repository and commit strings.
 */
package circlet.code.api

data class ReviewCommitIn(
    val repository: String,
    val commit: String
)
