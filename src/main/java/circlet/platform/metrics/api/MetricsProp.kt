/*
 * Serializable pair of a string key and a string value, with equality and hashing over both
 * fields.
 */
package circlet.platform.metrics.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class MetricsProp(val key: String, val value: String) {
    override fun toString(): String =
        "MetricsProp(key=$key, value=$value)"

    /**
     * Example: key "a" (hash 97) and value "b" (hash 98) give 31*97+98 = 3105.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        return  result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (other !is MetricsProp)
            return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

}
