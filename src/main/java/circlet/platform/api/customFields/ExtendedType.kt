/*
 * Holds an API-serializable extended type record whose equality and hashing depend only on its
 * key.
 */
package circlet.platform.api.customFields

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ExtendedType(
    val key: String,
    val name: String,
    val description: String?,
    val scopeType: ExtendedTypeScopeType,
) {
    /**
     * Name, description and scopeType are ignored, so two types with the same key collapse into
     * one in sets and maps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ExtendedType) return false
        if (key != other.key) return false
        return true
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }
}
