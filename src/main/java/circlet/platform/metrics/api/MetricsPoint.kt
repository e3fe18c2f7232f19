/*
 * Serializable pair of a key and a Long value, compared and hashed by both fields.
 */
package circlet.platform.metrics.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MetricsPoint(val key: String, val value: Long) {
    /**
     * Example: key "a" (hash 97) and value 5 (hash 5) give 31*97+5 = 3012.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        return  result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is MetricsPoint)
            return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun toString(): String =
        "MetricsPoint(key=$key, value=$value)"
}
