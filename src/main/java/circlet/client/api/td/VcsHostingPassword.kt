/*
 * Holds a VCS hosting password's fingerprint and last-use time, compared and hashed by both
 * fields.
 */
package circlet.client.api.td

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.KotlinXDateTimeImpl

class VcsHostingPassword(lastUsed: KotlinXDateTimeImpl?, val fingerprint: String) {
    /**
     * The constructor takes the concrete KotlinXDateTimeImpl, but the property exposes it only as
     * KotlinXDateTime.
     */
    val lastUsed : KotlinXDateTime? = lastUsed

    /**
     * Two entries with the same fingerprint but different lastUsed are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VcsHostingPassword) return false

        if (fingerprint != other.fingerprint) return false
        if (lastUsed != other.lastUsed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fingerprint.hashCode()
        // A null lastUsed adds 0, matching equals, which treats two nulls as equal.
        result = 31 * result + (lastUsed?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "VcsHostingPassword(fingerprint=$fingerprint, lastUsed=$lastUsed)"
    }
}
