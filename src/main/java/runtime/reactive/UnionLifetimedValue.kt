/*
 * Pairs a value with the UnionLifetime it belongs to.
 */
package runtime.reactive

import libraries.coroutines.extra.UnionLifetime

class UnionLifetimedValue<out T>(val value: T, val lifetime: UnionLifetime) {
    // Equality and hash depend on the value only, not on the lifetime
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requiring the exact same class keeps equality symmetric, so a subclass instance never
        // equals a base instance.
        if (other == null || javaClass != other.javaClass) {
            return false
        }
        other as UnionLifetimedValue<*>
        return value == other.value
    }

    /**
     * A null value hashes to 0, which agrees with two null values being equal.
     */
    override fun hashCode(): Int = value?.hashCode() ?: 0

    override fun toString(): String = "UnionLifetimedValue(value=$value, lifetime=$lifetime)"
}
