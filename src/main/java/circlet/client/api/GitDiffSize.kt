/*
 * Holds the added and deleted counts of one diff.
 */
package circlet.client.api

data class GitDiffSize(
    val added: Int,
    val deleted: Int
)
