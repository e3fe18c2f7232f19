/*
 * A boolean that may be null, usable in an AnyOfFilter, whose equality, hash and text form all
 * depend on that one value.
 */
package circlet.client.api.search

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class BooleanFilterValue(val value: Boolean?) : AnyOfFilterValue {
    // Besides identity, only a BooleanFilterValue holding the same value counts as equal.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is BooleanFilterValue) {
            if (value == other.value) return true
        }
        return false
    }

    /**
     * Agrees with equals: equal values give equal hashes, and a null value hashes to 0.
     */
    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "BooleanFilterValue(value=$value)"
    }
}
