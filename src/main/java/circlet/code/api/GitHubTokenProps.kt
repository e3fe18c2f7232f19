/*
 * Value object for a repository's GitHub token state: an optional message and a verified flag,
 * with equality and hashCode over both fields.
 */
package circlet.code.api

import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
class GitHubTokenProps(val message: String?, val verified: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GitHubTokenProps) return false
        if (verified != other.verified) return false
        if (message != other.message) return false
        return true
    }

    override fun hashCode(): Int {
        // The Boolean seeds the hash as 1 or 0, and a null message adds 0.
        var result = if (verified) 1 else 0
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "GitHubTokenProps(verified=$verified, message=$message)"
}
