/*
 * The result of a cherry-pick: a success flag, a message and a resulting commit id that may be
 * null.
 */
package circlet.client.api

data class GitCherryPickResult(
    val success: Boolean,
    val message: String,
    val resultCommitId: String?
)
