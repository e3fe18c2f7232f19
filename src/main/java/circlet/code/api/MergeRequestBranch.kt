/*
 * Describes one merge request branch by display name, ref, deleted flag and a head that may be
 * null.
 */
package circlet.code.api

data class MergeRequestBranch(
    val displayName: String,
    val ref: String,
    val deleted: Boolean,
    val head: String?
)
