/*
 * Wraps an optional profile identifier as the filterable input of a single-member custom field.
 * Equality and hash depend only on the profile, which lets matches find an equal entry in a
 * ProfileCFFilter's value list.
 */
package circlet.client.api.fields.type

import circlet.client.api.ProfileIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.search.CFFilter
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProfileCFInputValue(
    val profile: ProfileIdentifier?
) : CFInputValue {
    override fun matches(filter: CFFilter): Boolean {
        return when {
            // A filter for which isEmpty holds accepts every value, a null profile included.
            filter.isEmpty() -> true
            // A filter of any other class never matches, even if it holds equal values.
            filter !is ProfileCFFilter -> false
            else -> filter.values.contains(this)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileCFInputValue) return false

        if (profile != other.profile) return false

        return true
    }

    override fun hashCode(): Int {
        return profile?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ProfileCFInputValue(profile=$profile)"
    }
}
