/*
 * Holds the stored value of a member custom field as an optional profile reference. From it come
 * the input form used for filtering and a display string. inputValue turns the reference into a
 * ProfileIdentifier.Id so it can match ProfileCFFilter entries.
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
class ProfileCFValue(val profileRef: Ref<TD_MemberProfile>?) : CFValue(profileTag) {
    /**
     * True only when no profile is set, and computed once at construction.
     */
    override val isMultiValued: Boolean = profileRef == null

    val empty: Boolean get() = profileRef == null

    override fun toString(): String {
        return "ProfileCFValue(profile=${profileRef?.fullId()})"
    }

    override fun inputValue(): CFInputValue {
        return ProfileCFInputValue(profileRef?.let { ProfileIdentifier.Id(it.id) })
    }

    override val presentation: Presentation get() {
        return Presentation.Single(profileRef?.run {
            // Shows the member's display name when the ref has a resolver that finds a
            // TD_MemberProfile record. Otherwise it falls back to the raw id, and to an empty
            // string when no ref is set.
            resolver?.let { (it.findRecord(this) as? TD_MemberProfile)?.getDisplayName() } ?: id
        } ?: "")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileCFValue) return false
        if (profileRef != other.profileRef) return false
        return true
    }

    override fun hashCode(): Int {
        return profileRef?.hashCode() ?: 0
    }
}
