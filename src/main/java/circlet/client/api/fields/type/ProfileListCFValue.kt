/*
 * Holds the stored value of a multi-member custom field as a list of profile references, with
 * equality and hash taken from that list. It yields a ProfileListCFInputValue of ids for filtering
 * and a Multiple presentation with one entry per reference.
 */
package circlet.client.api.fields.type

import circlet.client.api.ProfileIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFValue
import circlet.client.api.getDisplayName
import circlet.platform.api.Ref
import circlet.platform.api.findRecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class ProfileListCFValue(val profiles: List<Ref<TD_MemberProfile>>) : CFValue(profileTag) {
    /**
     * True only for an empty list, and computed once at construction.
     */
    override val isMultiValued: Boolean = profiles.isEmpty()

    val empty: Boolean get() = profiles.isEmpty()

    override fun inputValue(): CFInputValue {
        // Each ref becomes a ProfileIdentifier.Id of its id, so refs with ids a and b give
        // identifiers a and b in that order.
        return ProfileListCFInputValue(profiles.map { ProfileIdentifier.Id(it.id) })
    }

    override val presentation: Presentation get() {
        // Each entry uses the resolved member's display name when a resolver finds a
        // TD_MemberProfile record, otherwise the raw id. Entries keep the list's order.
        return CFValue.Presentation.Multiple(profiles.map { it.resolver?.let { r -> r.findRecord(it) as? TD_MemberProfile }?.getDisplayName() ?: it.id })
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileListCFValue) return false
        if (profiles != other.profiles) return false
        return true
    }

    override fun hashCode(): Int {
        return profiles.hashCode()
    }

    override fun toString(): String {
        return "ProfileListCFValue(profiles=${profiles.map { it.fullId() }})"
    }
}
