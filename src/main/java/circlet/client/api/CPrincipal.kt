/*
 * Pairs a display name with optional principal details, and replaces data-class equality.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CPrincipal(
    val name: String,
    val details: CPrincipalDetails?
) {
    /**
     * Non-null details decide equality alone, so ("a", d) equals ("b", d). The name is compared
     * only when both sides have null details, and hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        return other is CPrincipal &&
                if (details != null) details == other.details else other.details == null &&
                        name == other.name

    }

    override fun hashCode(): Int = details?.hashCode() ?: name.hashCode() * 31
}
