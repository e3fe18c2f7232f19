/*
 * Wraps an optional principal choice as an any-of filter value. It compares, hashes and prints by
 * that choice, as a data class would.
 */
package circlet.client.api.search

import circlet.client.api.PrincipalIn
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PrincipalFilterValue(val principalIn: PrincipalIn?) : AnyOfFilterValue {

    override fun hashCode(): Int {
        // A null choice hashes to 0, which agrees with equals treating two null choices as equal.
        return principalIn?.hashCode() ?: 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrincipalFilterValue || principalIn != other.principalIn) return false
        return true
    }

    /**
     * The result has the same shape as a data class's generated text.
     */
    override fun toString(): String {
        return "PrincipalFilterValue(principalIn=$principalIn)"
    }
}
