/*
 * Pairs a member profile reference with an array of memberships and supplies hand-written
 * equality, hashing and a readable string form.
 */
package circlet.client.api

import circlet.platform.api.Ref

import java.util.Arrays

class MembershipEvent(
    val profile: Ref<TD_MemberProfile>,
    val membership: Array<TD_Membership>
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MembershipEvent) return false
        if (this.profile != other.profile) return false
        // arrays are compared by reference here
        if (this.membership != other.membership) return false
        return true
    }

    override fun hashCode(): Int {
        var _result = 0
        _result = 31 * _result + profile.hashCode()
        _result = 31 * _result + Arrays.hashCode(membership)
        return _result
    }

    /**
     * Arrays.toString lists the memberships one by one, while plain interpolation of an array
     * would only show its type and identity hash.
     */
    override fun toString(): String = "MembershipEvent(profile=$profile, membership=${Arrays.toString(membership)})"
}
