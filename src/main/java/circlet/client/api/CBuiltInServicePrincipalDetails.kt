/*
 * Identifies a built-in service principal by a name and an optional key, as a serializable API
 * value whose equality compares both fields.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class CBuiltInServicePrincipalDetails(
    val name: String,
    val key: String?
) : CPrincipalDetails {

    override fun toString(): String {
        return "CBuiltInServicePrincipalDetails(name=$name, key=$key)"
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CBuiltInServicePrincipalDetails) return false

        if (name != other.name) return false
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        // A null key adds 0 to the hash, while equals still tells it apart from any non-null key.
        result = 31 * result + (key?.hashCode() ?: 0)
        return result
    }
}
