/*
 * Value object for a set of file paths in one repository at one commit; equality and hashCode use
 * all three fields in the same order.
 */
package circlet.code.api

class FileSetInReview(val repository: String, val paths: List<String>, val commit: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileSetInReview) return false
        if (repository != other.repository) return false
        if (commit != other.commit) return false
        // List equality is order-sensitive, so paths [a, b] and [b, a] make two unequal file sets
        // with different hashes.
        if (paths != other.paths) return false
        return true
    }

    override fun hashCode(): Int {
        var result = repository.hashCode()
        result = 31 * result + commit.hashCode()
        result = 31 * result + paths.hashCode()
        return result
    }

    override fun toString(): String = "FileSetInReview(repository=$repository, commit=$commit, paths=$paths)"
}
