/*
 * Pairs a repository id with a list of commit ids, with value equality written by hand.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CommitIdsInRepository(
    val repoId: String,
    val commitIds: List<String>
) {
    /**
     * Both fields must match; the list comparison is order-sensitive and counts duplicates, so [a,
     * b] differs from [b, a].
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommitIdsInRepository) return false

        if (repoId != other.repoId) return false
        if (commitIds != other.commitIds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = repoId.hashCode()
        result = 31 * result + commitIds.hashCode()
        return result
    }

    override fun toString(): String {
        return "CommitIdsInRepository(repoId=$repoId, commitIds=$commitIds)"
    }
}
