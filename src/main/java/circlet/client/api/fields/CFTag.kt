/*
 * Wraps a string as a tag compared by value: two tags are equal only when both are CFTag and their
 * strings match, and toString returns the raw string.
 */
package circlet.client.api.fields

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CFTag(val value: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as CFTag

        if (value != other.value) return false

        return true
    }

    /**
     * Hashes the string alone, which agrees with equals, so tags can serve as set or map keys.
     */
    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String = value
}
