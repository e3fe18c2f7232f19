/*
 * Input form of a multi-member custom field: a list of profile identifiers, compared and hashed by
 * list equality. Matching goes through matchesAny, which wraps each identifier as a
 * ProfileCFInputValue. That way the same ProfileCFFilter used for single-member fields applies to
 * each element.
 */
package circlet.client.api.fields.type

import circlet.client.api.ProfileIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.search.CFFilter
import circlet.client.api.search.matchesAny
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProfileListCFInputValue(val profiles: List<ProfileIdentifier>) : CFInputValue {
    override fun toString(): String {
        return "ProfileListCFValue(profiles=$profiles)"
    }

    override fun matches(filter: CFFilter): Boolean {
        // Each identifier is wrapped on its own, so a filter entry equal to any one of them can
        // match.
        return matchesAny(profiles, filter) { ProfileCFInputValue(it) }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileListCFInputValue) return false
        if (profiles != other.profiles) return false
        return true
    }

    override fun hashCode(): Int {
        return profiles.hashCode()
    }
}
