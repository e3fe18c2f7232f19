/*
 * Pairs a key with a scope as an API-serializable lookup value; both parts decide equality and
 * hashing.
 */
package circlet.platform.api.customFields

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ExtendedTypeKey(val key: String, val scope: ExtendedTypeScope) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExtendedTypeKey) return false
        if (key != other.key) return false
        if (scope != other.scope) return false
        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // The usual 31-multiplier combine means keys that differ only in scope usually get
        // different hashes.
        result = 31 * result + scope.hashCode()
        return result
    }

    override fun toString(): String {
        return "ExtendedTypeKey(key=$key, scope=$scope)"
    }
}
