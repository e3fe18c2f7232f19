/*
 * Serializable pair of a repository and a commit, with equality and hashing over both fields so
 * equal pairs match in sets and as map keys.
 */
package circlet.planning

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class IssueCommitIn(val repository: String, val commit: String) {
    override fun toString(): String = "IssueCommitIn(repository=$repository, commit=$commit)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IssueCommitIn) return false

        if (repository != other.repository) return false
        if (commit != other.commit) return false

        return true
    }

    override fun hashCode(): Int {
        var result = repository.hashCode()
        result = 31 * result + commit.hashCode()
        return result
    }
}
