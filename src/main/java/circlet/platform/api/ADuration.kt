/*
 * Wraps a kotlin Duration so equality, hashing and text all come from the wrapped value. parse
 * accepts the formats of Duration.parse and throws on any other text.
 */
package circlet.platform.api

import kotlin.time.Duration

class ADuration(val value: Duration) {
    companion object {
        val ZERO : ADuration = ADuration(Duration.ZERO)

        fun parse(s: String): ADuration = ADuration(Duration.parse(s))
    }

    override fun equals(other: Any?): Boolean {
        if (other !is ADuration) {
            return false
        }

        return value == other.value
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value.toString()
    }
}
