/*
 * Pairs a repository file entry with the committer date of its last commit, or null when no date
 * was found. Equality and hashing cover both fields, so a changed date makes a different value.
 */
package mobile.repositories

import circlet.client.api.GitFile

class GitFileWithLastUpdate(val file: GitFile, val lastUpdateMillis: Long?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GitFileWithLastUpdate) return false

        if (file != other.file) return false
        if (lastUpdateMillis != other.lastUpdateMillis) return false

        return true
    }

    override fun hashCode(): Int {
        var result = file.hashCode()
        // A null date adds 0 to the hash.
        result = 31 * result + (lastUpdateMillis?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GitFileWithLastUpdate(file=$file, lastUpdateMillis=$lastUpdateMillis)"
    }
}
